package com.ElreVan.Api.Fragment.Dialog;

import android.app.DialogFragment;

/**
 * Base of the SDK's dialogs.
 */
public class ZWBaseDialogFragment extends DialogFragment {
}
