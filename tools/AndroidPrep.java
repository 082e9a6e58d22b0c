// Android resource/AAR preparation for a Maven-only build (no Gradle, no Android SDK).
// Run by exec-maven-plugin in generate-sources as:  java tools/AndroidPrep.java <basedir>
// (Java 11+ single-file source launch; no compilation step needed.)
//
// 0. Copies src/main/java and stubs/android into target/build-src, leaving out the pom's one
//    exclusion list (argument 2: comma-separated globs relative to those roots).
// 1. Unpacks every AAR that maven-dependency-plugin copied to target/android/aars/{main,test}
//    into target/android/aar/<name>/, rewriting res XML that aapt v1 cannot read:
//      <id name="x"/>                       -> <item type="id" name="x"/>
//      <attr format=".." name="android:x"/> -> <attr name="android:x"/>   (in declare-styleable)
//      "@id/x" in non-values XML            -> "@+id/x"                    (aapt v1 has no forward id refs)
// 2. Explodes each AAR's classes.jar (and libs/*.jar) into target/classes (main AARs) or
//    target/test-classes (test AARs), so javac, kotlinc and surefire all see them.
// 3. Runs Debian's aapt (v1) over src/main/res + all AAR res dirs against framework-res.apk (API 29),
//    twice: the first run lists what is defined; the second pins, through a generated public.xml, every
//    entry of the hand-written R classes (com/dalnotor/cadphone/R.java, androidx/navigation/common/R.java)
//    to its number. Those two R classes are not generated. Resource package -> target/android/resources.ap_
// 4. Writes R.java for each other library package from that library's R.txt with the app's final ids,
//    and com.ElreVan.Api.R (the SDK's resources live in src/main/res) with every linked symbol.
// 5. Writes target/test-classes/com/android/tools/test_config.properties for Robolectric.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * All state is static: main sets base and target before calling any helper, since each helper
 * resolves its paths against them, and skipped is a running total that writeLibR adds to and main
 * prints at the end.
 */
public class AndroidPrep {
    static Path base, target;
    static int skipped;

    public static void main(String[] args) throws Exception {
        long t0 = System.currentTimeMillis();
        // With no argument the current directory is used; the path is made absolute so that the
        // paths later written to test_config.properties are absolute too.
        base = Paths.get(args.length > 0 ? args[0] : ".").toAbsolutePath().normalize();
        target = base.resolve("target");
        // The -Daapt and -Dframework system properties override the tool and the framework APK; a
        // missing framework APK ends the run before any output is touched.
        String aapt = System.getProperty("aapt", "aapt");
        String fw = System.getProperty("framework", "/usr/share/android-framework-res/framework-res.apk");
        if (!Files.exists(Paths.get(fw)))
            fail(fw + " missing: apt-get install -y aapt android-framework-res");
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        Path appRes = base.resolve("src/main/res");
        Path assets = base.resolve("src/main/assets");
        // The manifest's first package= value becomes the app package: R generation skips it, and
        // Robolectric receives it as the custom package.
        String appPkg = attr(read(manifest), "package");
        copySources(args.length > 1 ? args[1] : "");

        // The pom's AAR order decides which library writes R for a shared package, and which copy
        // of a class is left in target/classes, because explode overwrites.
        List<String> pomOrder = pomAarOrder(base.resolve("pom.xml"));
        List<Path> mainAars = listAars(target.resolve("android/aars/main"), pomOrder);
        List<Path> testAars = listAars(target.resolve("android/aars/test"), pomOrder);

        Path aarDir = target.resolve("android/aar");
        List<Path> libDirs = new ArrayList<>();
        // Only main AAR directories join libDirs, so only their res and R.txt reach aapt and R
        // generation; test AARs add nothing but classes.
        for (Path aar : mainAars) libDirs.add(unpack(aar, aarDir, target.resolve("classes")));
        for (Path aar : testAars) unpack(aar, aarDir, target.resolve("test-classes"));

        // aapt v1: a first run lists what is defined, a second one pins the hand-written R numbers
        Path gen = target.resolve("generated-sources/r");
        // Both generated trees are wiped so that R classes or pins left by a removed dependency
        // cannot survive into this build.
        deleteTree(gen);
        Files.createDirectories(gen);
        Path pinned = target.resolve("android/pinned");
        deleteTree(pinned);
        Files.createDirectories(pinned.resolve("values"));
        // The first run has no pinned dir; it only matters for the R.txt it leaves in
        // target/android, whose numbers the second run replaces.
        aapt(aapt, fw, manifest, appRes, assets, libDirs, null);
        Set<String> defined = new HashSet<>();
        for (String line : Files.readAllLines(target.resolve("android/R.txt"))) {
            // R.txt lines read "kind type name value"; the limit of 4 keeps an int[] value such as
            // "{ 0x7f010001, 0x7f010002 }" in one field, so "int id foo 0x7f0a0001" yields the key
            // "id foo".
            String[] f = line.split(" ", 4);
            if (f.length == 4 && !f[0].equals("int[]")) defined.add(f[1] + " " + f[2]);
        }
        StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        StringBuilder ids = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        List<String> missing = new ArrayList<>();
        Map<String, String> pins = new TreeMap<>();
        // The entries are merged into a TreeMap, so public.xml lists them sorted by "type name"; a
        // key found in both files keeps the second file's number.
        for (String r : List.of("com/dalnotor/cadphone/R.java", "androidx/navigation/common/R.java"))
            pins.putAll(handWrittenR(base.resolve("src/main/java").resolve(r)));
        for (var e : pins.entrySet()) {
            // An entry whose resource aapt did not define cannot be made public, so it is only
            // reported, and its type may still be placed by the loop below.
            if (!defined.contains(e.getKey())) { missing.add(e.getKey()); continue; }
            String[] tn = e.getKey().split(" ");
            pub.append("  <public type=\"").append(tn[0]).append("\" name=\"").append(tn[1])
               .append("\" id=\"").append(e.getValue()).append("\"/>\n");
            // Each pinned id is also declared as an item in pinned_ids.xml, inside the same pinned
            // res dir as public.xml.
            if (tn[0].equals("id")) ids.append("  <item type=\"id\" name=\"").append(tn[1]).append("\"/>\n");
        }
        // aapt v1 wants attr as the first type: every type is pinned (hand-written R types at their
        // own type id, the others at free ids after attr), so none takes the ids before it
        Set<String> pinnedTypes = new HashSet<>();
        Map<String, Integer> handType = new HashMap<>();
        Map<String, Set<Integer>> handIdx = new HashMap<>();
        // Type ids 1, 2 and 0x0e are never given to an unpinned type; each hand-written type id is
        // added below as well.
        Set<Integer> usedIds = new HashSet<>(List.of(1, 2, 0x0e)); // 0x0e: R.navigation keeps it
        for (var e : pins.entrySet()) {
            String t = e.getKey().split(" ")[0];
            // An id such as "0x7f050003" gives type id (id >> 16) & 0xff = 0x05 and entry index id
            // & 0xffff = 3.
            int id = (int) Long.parseLong(e.getValue().substring(2), 16);
            handType.put(t, (id >> 16) & 0xff);
            handIdx.computeIfAbsent(t, k -> new HashSet<>()).add(id & 0xffff);
            usedIds.add((id >> 16) & 0xff);
            // A type counts as pinned only if at least one of its hand-written entries really
            // exists; otherwise the loop below still has to place it.
            if (defined.contains(e.getKey())) pinnedTypes.add(t);
        }
        int next = 3;
        for (String line : Files.readAllLines(target.resolve("android/R.txt"))) {
            String[] f = line.split(" ", 4);
            // pinnedTypes.add is false for a type that is already pinned, so only the first R.txt
            // entry of each remaining type is emitted; one public entry is enough to fix that
            // whole type's id. Styleables and int[] lines get no type id.
            if (f.length < 4 || f[0].equals("int[]") || f[1].equals("styleable") || !pinnedTypes.add(f[1])) continue;
            int tid, idx = 0;
            // This branch is reached only by a hand-written type none of whose entries exist yet;
            // it keeps its hand-written type id and takes the lowest index the hand-written R
            // leaves unused, e.g. indices {0,1} give 2.
            if (handType.containsKey(f[1])) {
                tid = handType.get(f[1]);
                while (handIdx.get(f[1]).contains(idx)) idx++;
            } else {
                while (usedIds.contains(next)) next++;
                // Other types get the lowest id from 3 up that is not yet in usedIds.
                usedIds.add(tid = next);
            }
            // With tid 0x0a and idx 0 this writes id="0x7f0a0000".
            pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x7f%02x%04x\"/>%n", f[1], f[2], tid, idx));
        }
        Files.writeString(pinned.resolve("values/public.xml"), pub + "</resources>\n");
        Files.writeString(pinned.resolve("values/pinned_ids.xml"), ids + "</resources>\n");
        if (!missing.isEmpty()) System.out.println("AndroidPrep: R entries with no resource yet: " + missing);
        Path apk = target.resolve("android/resources.ap_");
        // The second run overwrites R.txt and resources.ap_, now with the public.xml numbers, and
        // the code below reads that R.txt.
        aapt(aapt, fw, manifest, appRes, assets, libDirs, pinned);

        // R.java for library packages, from each library's R.txt, with the app's final values
        Map<String, String> values = new HashMap<>();
        // values maps "type name" to the final linked value, including whole int[] literals, for
        // every symbol of the app and all main AARs.
        for (String line : Files.readAllLines(target.resolve("android/R.txt"))) {
            String[] f = line.split(" ", 4);
            if (f.length == 4) values.put(f[1] + " " + f[2], f[3]);
        }
        // The packages whose R classes are hand-written are pre-marked as done, so no generated
        // R.java duplicates them; for a package shared by several AARs, only the first in libDirs
        // order writes its R.
        Set<String> done = new HashSet<>(Set.of(appPkg, "androidx.navigation.common"));
        int libs = 0;
        for (Path d : libDirs) {
            Path rtxt = d.resolve("R.txt");
            // AARs with no R.txt, or an empty one, have no resources to expose and get no R class.
            if (!Files.exists(rtxt) || Files.size(rtxt) == 0) continue;
            String pkg = attr(read(d.resolve("AndroidManifest.xml")), "package");
            if (!done.add(pkg)) continue;
            writeLibR(pkg, Files.readAllLines(rtxt), values, gen);
            libs++;
        }

        // Given the full linked R.txt, every symbol has a value, so this class declares every
        // resource linked into the package and adds nothing to skipped.
        writeLibR("com.ElreVan.Api", Files.readAllLines(target.resolve("android/R.txt")), values, gen);

        // Robolectric build-system API
        Path cfg = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        Files.writeString(cfg, "android_merged_manifest=" + manifest + "\n"
                + "android_resource_apk=" + apk + "\n"
                + "android_custom_package=" + appPkg + "\n");
        System.out.printf("AndroidPrep: %d main AARs, %d test AARs, R for %s + %d library packages (%d R.txt symbols not in the linked set skipped), %s (%d ms)%n",
                mainAars.size(), testAars.size(), appPkg, libs, skipped, apk, System.currentTimeMillis() - t0);
    }

    static void aapt(String aapt, String fw, Path manifest, Path appRes, Path assets, List<Path> libDirs, Path pinned)
            throws IOException, InterruptedException {
        // -m with -J makes aapt write Java sources; they go to this directory, which nothing else
        // reads.
        Path unused = target.resolve("android/r-app");  // the app's own R is hand-written: not compiled
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", fw, "-J", unused.toString(),
                "--output-text-symbols", target.resolve("android").toString(),
                "-F", target.resolve("android/resources.ap_").toString()));
        Files.createDirectories(unused);
        // The pinned dir (second run only) is passed first, then app res, then each main AAR's res
        // in libDirs order.
        if (pinned != null) { cmd.add("-S"); cmd.add(pinned.toString()); }
        if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
        for (Path d : libDirs) if (Files.isDirectory(d.resolve("res"))) { cmd.add("-S"); cmd.add(d.resolve("res").toString()); }
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        // The exact command is saved with shell line continuations so a failing link can be rerun
        // by hand.
        Files.writeString(target.resolve("android/aapt-command.txt"), String.join(" \\\n  ", cmd) + "\n");
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // All output is read before waitFor, so aapt cannot stall on a full pipe; stderr is merged
        // into the same stream.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) fail("aapt failed:\n" + out);
        if (!out.isBlank()) System.out.println(out);
    }

    /** "type name" -> "0x7f..." for each int entry of a hand-written R (styleable and navigation skipped). */
    static Map<String, String> handWrittenR(Path r) throws IOException {
        Map<String, String> m = new LinkedHashMap<>();
        String type = null;
        Pattern cls = Pattern.compile("static final class (\\w+)");
        Pattern fld = Pattern.compile("static final int (\\w+) = (0x[0-9a-fA-F]+|\\d+);");
        for (String line : Files.readAllLines(r)) {
            Matcher c = cls.matcher(line), f = fld.matcher(line);
            // The current type is the latest line matching "static final class"; int fields before
            // any such line are ignored, and values may be hex or decimal.
            if (c.find()) type = c.group(1);
            else if (f.find() && type != null && !type.equals("styleable") && !type.equals("navigation")) {
                long v = f.group(2).startsWith("0x") ? Long.parseLong(f.group(2).substring(2), 16) : Long.parseLong(f.group(2));
                m.put(type + " " + f.group(1), String.format("0x%08x", v));
            }
        }
        return m;
    }

    static void copySources(String excludes) throws IOException {
        Path out = target.resolve("build-src");
        deleteTree(out);
        List<PathMatcher> ex = new ArrayList<>();
        for (String g : excludes.split(",(?![^{]*})")) // commas inside {a,b} belong to the glob
            if (!g.isBlank()) ex.add(FileSystems.getDefault().getPathMatcher("glob:" + g.trim()));
        for (Path root : List.of(base.resolve("src/main/java"), base.resolve("stubs/android"))) {
            if (!Files.isDirectory(root)) continue;
            try (Stream<Path> s = Files.walk(root)) {
                for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    Path rel = root.relativize(f);
                    // Globs are matched against the path relative to its root, so one glob list
                    // applies to both src/main/java and stubs/android.
                    if (ex.stream().anyMatch(m -> m.matches(rel))) continue;
                    Path dest = out.resolve(rel.toString());
                    Files.createDirectories(dest.getParent());
                    // Files.copy is called without REPLACE_EXISTING, so a relative path present in
                    // both roots makes the copy throw.
                    Files.copy(f, dest);
                }
            }
        }
    }

    /**
     * Each declared value comes from the app's final link, not from the library's own R.txt: "int
     * string abc 0x7f0e0001" with final "string abc" = "0x7f100005" becomes "public static final
     * int abc = 0x7f100005;".
     */
    static void writeLibR(String pkg, List<String> lines, Map<String, String> values, Path gen) throws IOException {
        // A LinkedHashMap keeps the nested classes in the order their types first appear in R.txt.
        Map<String, StringBuilder> byType = new LinkedHashMap<>();
        for (String line : lines) {
            String[] f = line.split(" ", 4);
            if (f.length < 4) continue;
            String v = values.get(f[1] + " " + f[2]);
            if (v == null) { skipped++; continue; } // symbol of an older dependency version; dropped (as AGP does)
            String decl = f[0].equals("int[]") ? "int[] " + f[2] + " = " + v : "int " + f[2] + " = " + v;
            byType.computeIfAbsent(f[1], k -> new StringBuilder())
                  .append("        public static final ").append(decl).append(";\n");
        }
        StringBuilder sb = new StringBuilder("/* generated by tools/AndroidPrep.java from R.txt */\npackage " + pkg + ";\n\npublic final class R {\n");
        for (var e : byType.entrySet())
            sb.append("    public static final class ").append(e.getKey()).append(" {\n").append(e.getValue()).append("    }\n");
        sb.append("}\n");
        Path f = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(f.getParent());
        Files.writeString(f, sb.toString());
    }

    static Path unpack(Path aar, Path aarDir, Path classesOut) throws IOException {
        // The unpacked directory is named after the file minus ".aar" and is rebuilt from scratch
        // each run.
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = aarDir.resolve(name);
        deleteTree(dir);
        Files.createDirectories(classesOut);
        try (ZipFile z = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(z.entries())) {
                if (e.isDirectory()) continue;
                String n = e.getName();
                Path dest = dir.resolve(n).normalize();
                // An entry whose normalized path falls outside the AAR's directory is not written.
                if (!dest.startsWith(dir)) continue;
                Files.createDirectories(dest.getParent());
                byte[] data = z.getInputStream(e).readAllBytes();
                // Only res XML is rewritten; everything else, jars included, is written byte for
                // byte.
                if (n.startsWith("res/") && n.endsWith(".xml"))
                    data = fixXml(n, new String(data, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                Files.write(dest, data);
                // The jar bytes already in memory are expanded straight into the classes
                // directory, so main and test AARs never mix their classes.
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar")))
                    explode(data, classesOut);
            }
        }
        return dir;
    }

    /**
     * Only matches an id tag whose sole attribute is name and which closes itself.
     */
    static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]*)\"\\s*/>");
    /**
     * Only matches when format comes before an android: name; an attr with the reverse order keeps
     * its format.
     */
    static final Pattern ANDROID_ATTR_FORMAT = Pattern.compile("<attr\\s+format=\"[^\"]*\"\\s+name=\"(android:[^\"]*)\"");

    static String fixXml(String name, String s) {
        // The values prefix also covers qualified folders such as res/values-v21.
        if (name.startsWith("res/values")) {
            s = ID_TAG.matcher(s).replaceAll("<item type=\"id\" name=\"$1\"/>");
            s = ANDROID_ATTR_FORMAT.matcher(s).replaceAll("<attr name=\"$1\"");
        } else {
            // The text is only changed where "@id/ directly follows a quote, i.e. at the start of
            // an attribute value.
            s = s.replace("\"@id/", "\"@+id/");
        }
        return s;
    }

    static void explode(byte[] jar, Path out) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String n = e.getName();
                // keep META-INF/*.kotlin_module: kotlinc needs it to find top-level (extension) functions
                if (e.isDirectory() || (n.startsWith("META-INF/") && !n.endsWith(".kotlin_module"))
                        || n.endsWith("module-info.class")) continue;
                // As in unpack, an entry that normalizes outside out is skipped; REPLACE_EXISTING
                // lets a later jar overwrite a class an earlier one wrote.
                Path dest = out.resolve(n).normalize();
                if (!dest.startsWith(out)) continue;
                Files.createDirectories(dest.getParent());
                Files.copy(in, dest, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static List<String> pomAarOrder(Path pom) throws IOException {
        List<String> order = new ArrayList<>();
        Matcher m = Pattern.compile("<dependency>(.*?)</dependency>", Pattern.DOTALL).matcher(read(pom));
        while (m.find()) {
            String d = m.group(1);
            if (!d.contains("<type>aar</type>")) continue;
            // The prefix is "groupId.artifactId-", e.g. "androidx.core.core-"; every dependency
            // block with type aar in the pom text counts.
            order.add(tag(d, "groupId") + "." + tag(d, "artifactId") + "-");
        }
        return order;
    }

    static List<Path> listAars(Path dir, List<String> order) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(p -> p.toString().endsWith(".aar")).sorted(Comparator.comparingInt((Path p) -> {
                String n = p.getFileName().toString();
                // The rest of the name must start with a digit, so
                // "androidx.core.core-ktx-1.9.0.aar" does not match the prefix
                // "androidx.core.core-", while "androidx.core.core-1.9.0.aar" does.
                for (int i = 0; i < order.size(); i++) if (n.startsWith(order.get(i)) && n.substring(order.get(i).length()).matches("[0-9].*")) return i;
                // AARs not named in the pom sort after all listed ones, and thenComparing orders
                // them by path.
                return order.size();
            }).thenComparing(Path::toString)).collect(Collectors.toList());
        }
    }

    static String tag(String s, String t) {
        Matcher m = Pattern.compile("<" + t + ">\\s*(.*?)\\s*</" + t + ">", Pattern.DOTALL).matcher(s);
        // A missing tag yields "", which produces a prefix that matches no file.
        return m.find() ? m.group(1) : "";
    }
    static String attr(String xml, String a) {
        Matcher m = Pattern.compile("\\b" + a + "\\s*=\\s*\"([^\"]*)\"").matcher(xml);
        // fail exits the JVM, so a missing attribute never reaches m.group(1); the first match
        // anywhere in the text wins.
        if (!m.find()) fail("no " + a + "= attribute");
        return m.group(1);
    }
    static String read(Path p) throws IOException { return Files.readString(p); }
    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse path order visits children before their parent directory, so each directory
            // is already empty when it is deleted.
            for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
        }
    }
    /**
     * The message goes to stderr, and exit status 1 ends the run at once, with no stack trace.
     */
    static void fail(String msg) { System.err.println("AndroidPrep: " + msg); System.exit(1); }
}
