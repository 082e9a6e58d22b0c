package androidx.navigation.common;

import androidx.annotation.AnyRes;
import androidx.annotation.StyleableRes;

public final class R {
  private R() {}

  public static final class attr {
    @AnyRes
    public static final int action = 0x7f030003;

    @AnyRes
    public static final int argType = 0x7f03003a;

    @AnyRes
    public static final int destination = 0x7f030134;

    @AnyRes
    public static final int enterAnim = 0x7f030160;

    @AnyRes
    public static final int exitAnim = 0x7f030168;

    @AnyRes
    public static final int launchSingleTop = 0x7f0301fb;

    @AnyRes
    public static final int mimeType = 0x7f030295;

    @AnyRes
    public static final int nullable = 0x7f0302c9;

    @AnyRes
    public static final int popEnterAnim = 0x7f0302f5;

    @AnyRes
    public static final int popExitAnim = 0x7f0302f6;

    @AnyRes
    public static final int popUpTo = 0x7f0302f7;

    @AnyRes
    public static final int popUpToInclusive = 0x7f0302f8;

    @AnyRes
    public static final int popUpToSaveState = 0x7f0302f9;

    @AnyRes
    public static final int restoreState = 0x7f030321;

    @AnyRes
    public static final int route = 0x7f030328;

    @AnyRes
    public static final int startDestination = 0x7f030365;

    @AnyRes
    public static final int uri = 0x7f030413;

    private attr() {}
  }

  public static final class styleable {
    public static final int[] NavAction;

    @StyleableRes
    public static final int NavAction_android_id = 0x00000000;

    @StyleableRes
    public static final int NavAction_destination = 0x00000001;

    @StyleableRes
    public static final int NavAction_enterAnim = 0x00000002;

    @StyleableRes
    public static final int NavAction_exitAnim = 0x00000003;

    @StyleableRes
    public static final int NavAction_launchSingleTop = 0x00000004;

    @StyleableRes
    public static final int NavAction_popEnterAnim = 0x00000005;

    @StyleableRes
    public static final int NavAction_popExitAnim = 0x00000006;

    @StyleableRes
    public static final int NavAction_popUpTo = 0x00000007;

    @StyleableRes
    public static final int NavAction_popUpToInclusive = 0x00000008;

    @StyleableRes
    public static final int NavAction_popUpToSaveState = 0x00000009;

    @StyleableRes
    public static final int NavAction_restoreState = 0x0000000a;

    public static final int[] NavArgument;

    @StyleableRes
    public static final int NavArgument_android_defaultValue = 0x00000001;

    @StyleableRes
    public static final int NavArgument_android_name = 0x00000000;

    @StyleableRes
    public static final int NavArgument_argType = 0x00000002;

    @StyleableRes
    public static final int NavArgument_nullable = 0x00000003;

    public static final int[] NavDeepLink;

    @StyleableRes
    public static final int NavDeepLink_action = 0x00000001;

    @StyleableRes
    public static final int NavDeepLink_android_autoVerify = 0x00000000;

    @StyleableRes
    public static final int NavDeepLink_mimeType = 0x00000002;

    @StyleableRes
    public static final int NavDeepLink_uri = 0x00000003;

    public static final int[] NavGraphNavigator;

    @StyleableRes
    public static final int NavGraphNavigator_startDestination = 0x00000000;

    public static final int[] Navigator;

    @StyleableRes
    public static final int Navigator_android_id = 0x00000001;

    @StyleableRes
    public static final int Navigator_android_label = 0x00000000;

    @StyleableRes
    public static final int Navigator_route = 0x00000002;

    static {
      NavAction = new int[] {
        0x010100d0, 0x7f030134, 0x7f030160, 0x7f030168, 0x7f0301fb, 0x7f0302f5, 0x7f0302f6, 0x7f0302f7, 0x7f0302f8, 0x7f0302f9, 0x7f030321
      };
      NavArgument = new int[] {
        0x01010003, 0x010101ed, 0x7f03003a, 0x7f0302c9
      };
      NavDeepLink = new int[] {
        0x010104ee, 0x7f030003, 0x7f030295, 0x7f030413
      };
      NavGraphNavigator = new int[] {
        0x7f030365
      };
      Navigator = new int[] {
        0x01010001, 0x010100d0, 0x7f030328
      };
    }

    private styleable() {}
  }
}
