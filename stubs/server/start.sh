#!/bin/sh
# Starts stubs/server/StubServer.java (the stand-in for the outside servers) in the background.
# Run from the repo root; state goes to target/stub-server/. Stop it with stubs/server/stop.sh.
set -e
d=target/stub-server
mkdir -p "$d/data"
if [ ! -f "$d/server.p12" ]; then
  san=
  for h in $(grep -v '^#' stubs/server/hosts | cut -d' ' -f2-); do san="${san:+$san,}dns:$h"; done
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub-server \
    -ext "SAN=$san" -keystore "$d/server.p12" -storetype PKCS12 -storepass changeit -keypass changeit
  keytool -exportcert -alias stub -keystore "$d/server.p12" -storepass changeit -file "$d/server.crt"
  rm -f "$d/truststore.p12"
  keytool -importcert -noprompt -alias stub -file "$d/server.crt" -keystore "$d/truststore.p12" \
    -storetype PKCS12 -storepass changeit
fi
nohup java -Dstub.keystore="$d/server.p12" stubs/server/StubServer.java "$d/data" > "$d/server.log" 2>&1 &
echo $! > "$d/pid"
i=0
until curl -s -o /dev/null http://localhost:9000/; do
  i=$((i + 1))
  if [ "$i" -ge 30 ]; then echo "stub server did not start, see $d/server.log" >&2; cat "$d/server.log" >&2; exit 1; fi
  sleep 1
done
echo "stub server running (pid $(cat "$d/pid"))"
