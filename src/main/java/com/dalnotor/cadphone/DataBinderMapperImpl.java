/*
 * Turns a layout resource id and an inflated root view into the matching generated binding object,
 * checking the root view's tag text first. A SparseIntArray keyed by resource id gives a local
 * number from 1 to 33. The single-view getDataBinder switches on that number, compares the tag,
 * then builds the binding or throws. getLayoutId goes the other way, from tag text back to the
 * resource id. convertBrIdToString names the three variable ids. Both reverse lookups live in
 * nested classes, so their maps are built only when those methods first run.
 */
package com.dalnotor.cadphone;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalnotor.cadphone.databinding.ActivityAboutUsBindingImpl;
import com.dalnotor.cadphone.databinding.ActivityAltitudeMeterBindingImpl;
import com.dalnotor.cadphone.databinding.ActivityContactUsBindingImpl;
import com.dalnotor.cadphone.databinding.ActivityHangingPictureBindingImpl;
import com.dalnotor.cadphone.databinding.ActivityLoginBindingImpl;
import com.dalnotor.cadphone.databinding.ActivityMainBindingImpl;
import com.dalnotor.cadphone.databinding.ActivityMeasureToolsBindingImpl;
import com.dalnotor.cadphone.databinding.ActivityMyFilesBindingImpl;
import com.dalnotor.cadphone.databinding.ActivityPaymentBindingImpl;
import com.dalnotor.cadphone.databinding.ActivityPersonalBindingImpl;
import com.dalnotor.cadphone.databinding.ActivityPreviewImageBindingImpl;
import com.dalnotor.cadphone.databinding.ActivityPreviewPdfBindingImpl;
import com.dalnotor.cadphone.databinding.ActivityProjectCameraBindingImpl;
import com.dalnotor.cadphone.databinding.ActivityProtractorBindingImpl;
import com.dalnotor.cadphone.databinding.ActivityRulesBindingImpl;
import com.dalnotor.cadphone.databinding.ActivityScannerBindingImpl;
import com.dalnotor.cadphone.databinding.ActivitySplashBindingImpl;
import com.dalnotor.cadphone.databinding.ActivityTemplateBindingImpl;
import com.dalnotor.cadphone.databinding.ActivityWebPageBindingImpl;
import com.dalnotor.cadphone.databinding.FragmentHomeBindingImpl;
import com.dalnotor.cadphone.databinding.FragmentHomeChildBindingImpl;
import com.dalnotor.cadphone.databinding.FragmentHomeNewBindingImpl;
import com.dalnotor.cadphone.databinding.FragmentMaterialBindingImpl;
import com.dalnotor.cadphone.databinding.FragmentMaterialChildBindingImpl;
import com.dalnotor.cadphone.databinding.FragmentMyBindingImpl;
import com.dalnotor.cadphone.databinding.ItemFileitemBindingImpl;
import com.dalnotor.cadphone.databinding.ItemHomeBindingImpl;
import com.dalnotor.cadphone.databinding.ItemImagereaderBindingImpl;
import com.dalnotor.cadphone.databinding.ItemMaterialBindingImpl;
import com.dalnotor.cadphone.databinding.ItemPhotoBindingImpl;
import com.dalnotor.cadphone.databinding.ItemSortBindingImpl;
import com.dalnotor.cadphone.databinding.ItemVipBindingImpl;
import com.dalnotor.cadphone.databinding.MyFilesChildBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's 33 binding layouts to their binding classes. Layouts it does not know yield
 * null or 0, so the mappers from collectDependencies can handle them.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 so that 0, which SparseIntArray.get returns for an absent key, can
   * stand for a layout this module does not own. Each value must be distinct and greater than 0.
   */
  private static final int LAYOUT_ACTIVITYABOUTUS = 1;

  /**
   * These values are only compared inside the switch in getDataBinder. Renumbering is harmless as
   * long as each put and its case change together.
   */
  private static final int LAYOUT_ACTIVITYCONTACTUS = 2;

  private static final int LAYOUT_ACTIVITYLOGIN = 3;

  private static final int LAYOUT_ACTIVITYMAIN = 4;

  private static final int LAYOUT_ACTIVITYPAYMENT = 5;

  private static final int LAYOUT_ACTIVITYPERSONAL = 6;

  private static final int LAYOUT_ACTIVITYSPLASH = 7;

  private static final int LAYOUT_ACTIVITYTEMPLATE = 8;

  /**
   * Activity layouts take 1 to 9 and fragments 10 to 14. Both kinds go through the same code path.
   */
  private static final int LAYOUT_ACTIVITYWEBPAGE = 9;

  private static final int LAYOUT_FRAGMENTHOME = 10;

  private static final int LAYOUT_FRAGMENTHOMECHILD = 11;

  private static final int LAYOUT_FRAGMENTMATERIAL = 12;

  private static final int LAYOUT_FRAGMENTMATERIALCHILD = 13;

  private static final int LAYOUT_FRAGMENTMY = 14;

  private static final int LAYOUT_ITEMHOME = 15;

  private static final int LAYOUT_ITEMMATERIAL = 16;

  private static final int LAYOUT_ITEMSORT = 17;

  /**
   * Number 18, the last of the first block. The puts below follow the same order as these numbers.
   */
  private static final int LAYOUT_ITEMVIP = 18;

  /**
   * Numbering goes on without gaps from 19 to 33, so the next free number is 34.
   */
  private static final int LAYOUT_ACTIVITYALTITUDEMETER = 19;

  private static final int LAYOUT_ACTIVITYHANGINGPICTURE = 20;

  private static final int LAYOUT_ACTIVITYMEASURETOOLS = 21;

  private static final int LAYOUT_ACTIVITYMYFILES = 22;

  private static final int LAYOUT_ACTIVITYPREVIEWIMAGE = 23;

  private static final int LAYOUT_ACTIVITYPREVIEWPDF = 24;

  private static final int LAYOUT_ACTIVITYPROJECTCAMERA = 25;

  private static final int LAYOUT_ACTIVITYPROTRACTOR = 26;

  private static final int LAYOUT_ACTIVITYRULES = 27;

  private static final int LAYOUT_ACTIVITYSCANNER = 28;

  private static final int LAYOUT_FRAGMENTHOMENEW = 29;

  private static final int LAYOUT_ITEMFILEITEM = 30;

  private static final int LAYOUT_ITEMIMAGEREADER = 31;

  private static final int LAYOUT_ITEMPHOTO = 32;

  /**
   * The highest local number, 33, which matches the capacity passed to the lookup array below.
   */
  private static final int LAYOUT_MYFILESCHILD = 33;

  /**
   * Sized for the 33 layouts put below. Each layout added needs a put here, a case in
   * getDataBinder and a tag entry in InnerLayoutIdLookup.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(33);

  static {
    // The field initializer runs before this block because static initializers run in textual
    // order, so the array exists when these puts run. For example, R.layout.activity_about_us maps
    // to 1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about_us, LAYOUT_ACTIVITYABOUTUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_contact_us, LAYOUT_ACTIVITYCONTACTUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_payment, LAYOUT_ACTIVITYPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_personal, LAYOUT_ACTIVITYPERSONAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_template, LAYOUT_ACTIVITYTEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web_page, LAYOUT_ACTIVITYWEBPAGE);
    // fragment_home maps to 10. fragment_home_new further down has its own entry, 29.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_child, LAYOUT_FRAGMENTHOMECHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_material, LAYOUT_FRAGMENTMATERIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_material_child, LAYOUT_FRAGMENTMATERIALCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my, LAYOUT_FRAGMENTMY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home, LAYOUT_ITEMHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_material, LAYOUT_ITEMMATERIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sort, LAYOUT_ITEMSORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_vip, LAYOUT_ITEMVIP);
    // The entries for 19 to 33 follow the same pattern. A layout left out here would make
    // getDataBinder return null for it, even if a case for it exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_altitude_meter, LAYOUT_ACTIVITYALTITUDEMETER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_hanging_picture, LAYOUT_ACTIVITYHANGINGPICTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_measure_tools, LAYOUT_ACTIVITYMEASURETOOLS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_files, LAYOUT_ACTIVITYMYFILES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_preview_image, LAYOUT_ACTIVITYPREVIEWIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_preview_pdf, LAYOUT_ACTIVITYPREVIEWPDF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_project_camera, LAYOUT_ACTIVITYPROJECTCAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_protractor, LAYOUT_ACTIVITYPROTRACTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_rules, LAYOUT_ACTIVITYRULES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scanner, LAYOUT_ACTIVITYSCANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_new, LAYOUT_FRAGMENTHOMENEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_fileitem, LAYOUT_ITEMFILEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_imagereader, LAYOUT_ITEMIMAGEREADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_photo, LAYOUT_ITEMPHOTO);
    // The last of 33 puts. Every key is a different layout resource, so the array ends up holding
    // exactly 33 entries.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.my_files_child, LAYOUT_MYFILESCHILD);
  }

  /**
   * Resolves a binding for a layout inflated with a single root view. For example, layoutId
   * R.layout.item_vip looks up 18, and a root tag of "layout/item_vip_0" yields a new
   * ItemVipBindingImpl. The component argument goes unchanged into the binding constructor.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For any id not put above, this gives 0, which skips straight to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Testing for greater than 0 also turns away negative values, although the array holds only 1
    // to 33.
    if(localizedLayoutId > 0) {
      // The tag is read only from the view passed in. Its children are not searched.
      final Object tag = view.getTag();
      // A known layout whose root has no tag is a hard error instead of a null result, so the
      // caller sees the mismatch at once.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with String.equals. A tag object that is not a String never
      // matches and ends in IllegalArgumentException.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYABOUTUS: {
          if("layout/activity_about_us_0".equals(tag)) {
            return new ActivityAboutUsBindingImpl(component, view);
          }
          // The message embeds the tag's text. For example, passing the about-us id with a view
          // tagged "layout/activity_main_0" gives "Received: layout/activity_main_0".
          throw new IllegalArgumentException("The tag for activity_about_us is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONTACTUS: {
          if("layout/activity_contact_us_0".equals(tag)) {
            return new ActivityContactUsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_contact_us is invalid. Received: " + tag);
        }
        // Every case body either returns a binding or throws, so no case falls through and no
        // break is needed.
        case  LAYOUT_ACTIVITYLOGIN: {
          if("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        // activity_main is local number 4. Only the exact tag "layout/activity_main_0" builds
        // ActivityMainBindingImpl.
        case  LAYOUT_ACTIVITYMAIN: {
          if("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAYMENT: {
          if("layout/activity_payment_0".equals(tag)) {
            return new ActivityPaymentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_payment is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPERSONAL: {
          if("layout/activity_personal_0".equals(tag)) {
            return new ActivityPersonalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_personal is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTEMPLATE: {
          if("layout/activity_template_0".equals(tag)) {
            return new ActivityTemplateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_template is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBPAGE: {
          if("layout/activity_web_page_0".equals(tag)) {
            return new ActivityWebPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web_page is invalid. Received: " + tag);
        }
        // Fragment layouts go through the same check as activity layouts. Nothing here depends on
        // where the view was inflated.
        case  LAYOUT_FRAGMENTHOME: {
          if("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMECHILD: {
          if("layout/fragment_home_child_0".equals(tag)) {
            return new FragmentHomeChildBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_child is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMATERIAL: {
          if("layout/fragment_material_0".equals(tag)) {
            return new FragmentMaterialBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_material is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMATERIALCHILD: {
          if("layout/fragment_material_child_0".equals(tag)) {
            return new FragmentMaterialChildBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_material_child is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMY: {
          if("layout/fragment_my_0".equals(tag)) {
            return new FragmentMyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my is invalid. Received: " + tag);
        }
        // item_home is number 15, so a view tagged "layout/item_home_0" returns a new
        // ItemHomeBindingImpl on each call.
        case  LAYOUT_ITEMHOME: {
          if("layout/item_home_0".equals(tag)) {
            return new ItemHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMATERIAL: {
          if("layout/item_material_0".equals(tag)) {
            return new ItemMaterialBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_material is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSORT: {
          if("layout/item_sort_0".equals(tag)) {
            return new ItemSortBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_sort is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIP: {
          if("layout/item_vip_0".equals(tag)) {
            return new ItemVipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_vip is invalid. Received: " + tag);
        }
        // Numbers 19 and up sit in the same switch. The order of the cases does not change which
        // one matches.
        case  LAYOUT_ACTIVITYALTITUDEMETER: {
          if("layout/activity_altitude_meter_0".equals(tag)) {
            return new ActivityAltitudeMeterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_altitude_meter is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHANGINGPICTURE: {
          if("layout/activity_hanging_picture_0".equals(tag)) {
            return new ActivityHangingPictureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_hanging_picture is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMEASURETOOLS: {
          if("layout/activity_measure_tools_0".equals(tag)) {
            return new ActivityMeasureToolsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_measure_tools is invalid. Received: " + tag);
        }
        // activity_my_files (22) and my_files_child (33) are separate layouts, each with its own
        // tag and binding class.
        case  LAYOUT_ACTIVITYMYFILES: {
          if("layout/activity_my_files_0".equals(tag)) {
            return new ActivityMyFilesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_files is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPREVIEWIMAGE: {
          if("layout/activity_preview_image_0".equals(tag)) {
            return new ActivityPreviewImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_preview_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPREVIEWPDF: {
          if("layout/activity_preview_pdf_0".equals(tag)) {
            return new ActivityPreviewPdfBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_preview_pdf is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROJECTCAMERA: {
          if("layout/activity_project_camera_0".equals(tag)) {
            return new ActivityProjectCameraBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_project_camera is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROTRACTOR: {
          if("layout/activity_protractor_0".equals(tag)) {
            return new ActivityProtractorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_protractor is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRULES: {
          if("layout/activity_rules_0".equals(tag)) {
            return new ActivityRulesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_rules is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCANNER: {
          if("layout/activity_scanner_0".equals(tag)) {
            return new ActivityScannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_scanner is invalid. Received: " + tag);
        }
        // fragment_home_new (29) and fragment_home (10) have tags that differ only by "_new". Each
        // must match exactly, so neither accepts the other's view.
        case  LAYOUT_FRAGMENTHOMENEW: {
          if("layout/fragment_home_new_0".equals(tag)) {
            return new FragmentHomeNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_new is invalid. Received: " + tag);
        }
        // item_fileitem is number 30. Its tag keeps the single-word name "fileitem" as written.
        case  LAYOUT_ITEMFILEITEM: {
          if("layout/item_fileitem_0".equals(tag)) {
            return new ItemFileitemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_fileitem is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMIMAGEREADER: {
          if("layout/item_imagereader_0".equals(tag)) {
            return new ItemImagereaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_imagereader is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPHOTO: {
          if("layout/item_photo_0".equals(tag)) {
            return new ItemPhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_photo is invalid. Received: " + tag);
        }
        // This is the last case, number 33. Every number from 1 to 33 has exactly one case, so any
        // value from the lookup reaches a case that returns or throws.
        case  LAYOUT_MYFILESCHILD: {
          if("layout/my_files_child_0".equals(tag)) {
            return new MyFilesChildBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for my_files_child is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0, meaning the id is not one of the 33 layouts.
    return null;
  }

  /**
   * Handles layouts whose inflation produced several root views. Only the first view's tag is
   * read.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, which avoids an index error.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view method, with the same 0 for unknown ids.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      // A known layout whose first view has no tag still throws here, before the switch.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so a known layout with a tagged first view goes on to the null
      // return.
      switch(localizedLayoutId) {
      }
    }
    // The result is null for every input that does not throw.
    return null;
  }

  /**
   * Maps binding tag text back to its resource id. For example, "layout/item_sort_0" gives
   * R.layout.item_sort. For each of the 33 layouts, this and the single-view getDataBinder agree
   * on the same tag text.
   */
  @Override
  public int getLayoutId(String tag) {
    // Null gets 0 at once. This also avoids loading InnerLayoutIdLookup for a call that could
    // never find a match.
    if (tag == null) {
      return 0;
    }
    // The first access here initializes InnerLayoutIdLookup and fills its map. Later calls reuse
    // the same map.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // An unknown tag, such as one ending in "_1", returns 0 instead of unboxing a null Integer,
    // which would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Names a variable id: 0 gives "_all", 1 gives "data" and 2 gives "user", matching the constants
   * in both BR classes.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for any id other than 0, 1 or 2, and that null is returned
    // unchanged.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list with two new mapper instances on every call. The 2 is only the list's
   * starting capacity.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // The list keeps the order of the adds: the base-adapters mapper first, then the one from
    // com.chad.library.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * The names sit in a nested class, so this array is built only when convertBrIdToString first
   * reads it.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 3 matches the three entries put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // These ids and names must agree with the BR constants, which hold the same three pairs.
      sKeys.put(0, "_all");
      sKeys.put(1, "data");
      sKeys.put(2, "user");
    }
  }

  /**
   * This is the reverse of the tag checks in getDataBinder. Each key is exactly the text one case
   * compares against, mapped to the resource id that case's lookup entry uses.
   */
  private static class InnerLayoutIdLookup {
    /**
     * 33 is a starting capacity, not a limit, so more entries can be added.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(33);

    static {
      // Keys take the form "layout/<layout name>_0". For example, "layout/activity_about_us_0"
      // maps to R.layout.activity_about_us, whose local number is 1.
      sKeys.put("layout/activity_about_us_0", R.layout.activity_about_us);
      sKeys.put("layout/activity_contact_us_0", R.layout.activity_contact_us);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_payment_0", R.layout.activity_payment);
      sKeys.put("layout/activity_personal_0", R.layout.activity_personal);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/activity_template_0", R.layout.activity_template);
      sKeys.put("layout/activity_web_page_0", R.layout.activity_web_page);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_home_child_0", R.layout.fragment_home_child);
      sKeys.put("layout/fragment_material_0", R.layout.fragment_material);
      sKeys.put("layout/fragment_material_child_0", R.layout.fragment_material_child);
      sKeys.put("layout/fragment_my_0", R.layout.fragment_my);
      sKeys.put("layout/item_home_0", R.layout.item_home);
      sKeys.put("layout/item_material_0", R.layout.item_material);
      sKeys.put("layout/item_sort_0", R.layout.item_sort);
      sKeys.put("layout/item_vip_0", R.layout.item_vip);
      sKeys.put("layout/activity_altitude_meter_0", R.layout.activity_altitude_meter);
      sKeys.put("layout/activity_hanging_picture_0", R.layout.activity_hanging_picture);
      sKeys.put("layout/activity_measure_tools_0", R.layout.activity_measure_tools);
      sKeys.put("layout/activity_my_files_0", R.layout.activity_my_files);
      sKeys.put("layout/activity_preview_image_0", R.layout.activity_preview_image);
      sKeys.put("layout/activity_preview_pdf_0", R.layout.activity_preview_pdf);
      sKeys.put("layout/activity_project_camera_0", R.layout.activity_project_camera);
      sKeys.put("layout/activity_protractor_0", R.layout.activity_protractor);
      sKeys.put("layout/activity_rules_0", R.layout.activity_rules);
      sKeys.put("layout/activity_scanner_0", R.layout.activity_scanner);
      sKeys.put("layout/fragment_home_new_0", R.layout.fragment_home_new);
      sKeys.put("layout/item_fileitem_0", R.layout.item_fileitem);
      sKeys.put("layout/item_imagereader_0", R.layout.item_imagereader);
      sKeys.put("layout/item_photo_0", R.layout.item_photo);
      // The last of 33 entries. A tag missing from here makes getLayoutId return 0 for it.
      sKeys.put("layout/my_files_child_0", R.layout.my_files_child);
    }
  }
}
