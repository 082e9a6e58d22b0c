/*
 * Builds argument bundles for the viewer's prompts and shows each one as a framework dialog
 * fragment tagged by its request code. PromptFragment and NameFragment read the same bundle back
 * when they build their views, which is why the key constants are the only link between the
 * builders and the fragments. On a button press, a fragment dismisses itself and calls answer.
 * answer calls the showing activity's onActivityResult by reflection with the stored request code.
 * The result intent comes from dataOf, a copy of the caller's bundle.
 */
package com.ElreVan.Api.publicApi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ElreVan.Api.Fragment.Dialog.ZWBaseInputDialogFragment;
import com.ElreVan.Api.Fragment.Dialog.ZWBaseNormal2DialogFragment;
import com.ElreVan.Api.R;

import java.lang.reflect.Method;

/**
 * The viewer's prompts. A prompt with a request code answers through the activity's
 * onActivityResult with that code: RESULT_OK for OK, RESULT_FIRST_USER for the third button,
 * RESULT_CANCELED for cancel, the data carrying the bundle given to the prompt (and, for the name
 * prompt, the name under "InputFieldData"). The viewer forwards some codes to the toolbar whose
 * tag matchRequestCodeToFragmentTag gives.
 */
public class ElreVan_Api_DialogUtility {
    /**
     * Keys of the argument bundle, written by the show methods and read by both fragments;
     * renaming a value changes both sides together, since nothing else reads them.
     */
    private static final String TITLE = "Title", MESSAGE = "Message", OK = "OkText", CANCEL = "CancelText",
            NEUTRAL = "NeutralText", REQUEST = "RequestCode", DATA = "Data";

    public static void showNormalDialog(Activity activity, String title, String message, String okText,
                                        String cancelText, int requestCode, Bundle options) {
        Bundle args = new Bundle();
        args.putString(TITLE, title);
        args.putString(MESSAGE, message);
        // A null or empty OK text falls back to the Done string, so a normal dialog always shows
        // its OK button.
        args.putString(OK, okText == null || okText.isEmpty() ? activity.getString(R.string.Done) : okText);
        // Cancel is left out only when the options say ShowCancelButton is false; null options or
        // a missing key show it. Without the CANCEL key, PromptFragment hides the cancel button.
        if (options == null || options.getBoolean("ShowCancelButton", true)) {
            args.putString(CANCEL, cancelText == null || cancelText.isEmpty() ? activity.getString(R.string.Cancel) : cancelText);
        }
        args.putInt(REQUEST, requestCode);
        // The whole options bundle becomes the result data, so a ShowCancelButton flag also
        // reaches the activity among the extras.
        args.putBundle(DATA, options);
        show(activity, new PromptFragment(), args);
    }

    public static void showLoadFileFailedDialog(Activity activity) {
        // The empty title hides the title view, and the empty OK text becomes Done; only OK is
        // shown, answering code 1003.
        showNormalDialog(activity, "", activity.getString(R.string.LoadFileFailed), "", "", 1003, noCancel());
    }

    /** The engine's licence is refused or expired: the drawing cannot be opened. */
    public static void showSoExpiredDialog(Activity activity) {
        // Code 1001 with a single OK button, as the options come from noCancel.
        showNormalDialog(activity, activity.getString(R.string.LicenseExpiredTitle),
                activity.getString(R.string.LicenseExpired), "", "", 1001, noCancel());
    }

    public static void showAutosavePromt(Activity activity, Bundle data) {
        // The caller's data doubles as options, so it shows a cancel button unless it holds
        // ShowCancelButton false; the empty cancel text becomes the Cancel string.
        showNormalDialog(activity, "", activity.getString(R.string.AutosaveFound), activity.getString(R.string.Open), "", 1002, data);
    }

    public static void showShareFilePromt(Activity activity, Bundle data) {
        // Built by hand because showNormalDialog has no third button: OK answers RESULT_OK, the
        // neutral button RESULT_FIRST_USER, cancel RESULT_CANCELED, all under code 1061.
        Bundle args = new Bundle();
        args.putString(MESSAGE, activity.getString(R.string.ShareWithFiles));
        args.putString(OK, activity.getString(R.string.ShareDrawingOnly));
        args.putString(NEUTRAL, activity.getString(R.string.ShareDrawingAndFiles));
        args.putString(CANCEL, activity.getString(R.string.Cancel));
        args.putInt(REQUEST, 1061);
        args.putBundle(DATA, data);
        show(activity, new PromptFragment(), args);
    }

    public static void showInputLayerNameDialog(Activity activity, String defValue, Bundle data) {
        Bundle args = new Bundle();
        args.putString(TITLE, activity.getString(R.string.InputLayerName));
        // The default name travels under the MESSAGE key; NameFragment puts it into the input
        // field rather than a message view.
        args.putString(MESSAGE, defValue);
        args.putInt(REQUEST, 1053);
        args.putBundle(DATA, data);
        show(activity, new NameFragment(), args);
    }

    public static void showChangeCLayerDialog(Activity activity, Bundle data) {
        showNormalDialog(activity, "", activity.getString(R.string.SetAsCurrentLayer), "", "", 1054, data);
    }

    /**
     * Codes without a case, such as 1061 or 1003, give null.
     */
    public static String matchRequestCodeToFragmentTag(int requestCode) {
        switch (requestCode) {
            case 1051: return "ViewModeToolsbar";
            case 1052: case 1058: return "SelectionToolsbar";
            case 1053: case 1054: return "LayerListToolsbar";
            default: return null;
        }
    }

    private static Bundle noCancel() {
        Bundle options = new Bundle();
        options.putBoolean("ShowCancelButton", false);
        return options;
    }

    /**
     * The tag carries the request code, e.g. "Prompt1054", so two prompts with the same code share
     * a tag.
     */
    private static void show(Activity activity, android.app.DialogFragment fragment, Bundle args) {
        fragment.setArguments(args);
        fragment.show(activity.getFragmentManager(), "Prompt" + args.getInt(REQUEST));
    }

    /** Hands the answer to the activity's onActivityResult, the way a started activity answers. */
    static void answer(Activity activity, Bundle args, int resultCode, Intent data) {
        // A missing request code reads as 0, and 0 means nobody is answered; a null activity
        // (fragment no longer attached) also drops the answer.
        int requestCode = args.getInt(REQUEST);
        if (requestCode == 0 || activity == null) {
            return;
        }
        try {
            // The lookup is on Activity itself, where onActivityResult is declared protected;
            // setAccessible allows the call, and invoke still runs the subclass override. Any
            // reflection failure is rethrown unchecked.
            Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            onResult.setAccessible(true);
            onResult.invoke(activity, requestCode, resultCode, data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Each answer gets a fresh intent; without a data bundle it carries no extras.
     */
    static Intent dataOf(Bundle args) {
        Intent data = new Intent();
        if (args.getBundle(DATA) != null) {
            data.putExtras(args.getBundle(DATA));
        }
        return data;
    }

    public static class PromptFragment extends ZWBaseNormal2DialogFragment {
        @Override
        protected View createView() {
            View view = super.createView();
            final Bundle args = getArguments();
            titleText.setText(args.getString(TITLE));
            // A missing or empty title hides the title view, e.g. the load-failed prompt.
            titleText.setVisibility(args.getString(TITLE, "").isEmpty() ? View.GONE : View.VISIBLE);
            messageText.setText(args.getString(MESSAGE));
            bind(okButton, args.getString(OK), Activity.RESULT_OK);
            bind(cancelButton, args.getString(CANCEL), Activity.RESULT_CANCELED);
            bind(neutralButton, args.getString(NEUTRAL), Activity.RESULT_FIRST_USER);
            return view;
        }

        /**
         * A null text hides the button and leaves it without a listener, so that result code can
         * never be sent.
         */
        private void bind(View button, String text, final int resultCode) {
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            ((android.widget.TextView) button).setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The activity is read before dismiss, so the answer targets it directly;
                    // answer skips it if it is already null.
                    Activity activity = getActivity();
                    dismiss();
                    // A cancel answers with null data; OK and the neutral button answer with a
                    // copy of the prompt's bundle.
                    answer(activity, getArguments(), resultCode, resultCode == Activity.RESULT_CANCELED ? null : dataOf(getArguments()));
                }
            });
        }
    }

    /** A name is trimmed and must not be empty. */
    public static class NameFragment extends ZWBaseInputDialogFragment {
        @Override
        protected View createView() {
            View view = super.createView();
            final Bundle args = getArguments();
            ((android.widget.TextView) view.findViewById(R.id.titleText)).setText(args.getString(TITLE));
            inputField.setText(args.getString(MESSAGE));
            // Puts the cursor after the default name.
            inputField.setSelection(inputField.getText().length());
            // The OK button's first state follows the default name: "  " starts disabled, "Layer1"
            // enabled.
            okButton.setEnabled(!inputField.getText().toString().trim().isEmpty());
            inputField.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                public void afterTextChanged(Editable s) {
                    // Rechecked after every edit, e.g. " a " enables OK and "   " disables it.
                    okButton.setEnabled(!s.toString().trim().isEmpty());
                }
            });
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Activity activity = getActivity();
                    Intent data = dataOf(args);
                    // The name is trimmed before sending, e.g. " Layer1 " arrives as "Layer1".
                    data.putExtra("InputFieldData", inputField.getText().toString().trim());
                    // The keyboard is hidden before the dialog goes.
                    hideKeyboard();
                    dismiss();
                    answer(activity, args, Activity.RESULT_OK, data);
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Activity activity = getActivity();
                    hideKeyboard();
                    dismiss();
                    answer(activity, args, Activity.RESULT_CANCELED, null);
                }
            });
            return view;
        }
    }
}
