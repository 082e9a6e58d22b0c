/*
 * Edits one text string for the native drawing command and hands the result back through
 * ZWDwgJni.newString. The right title button submits the edited text; in a remark-text command,
 * this first goes through the premium check, whose runnable finds the editor again through the
 * static holder. Back submits an empty string, or cancels the command when a remark-text command
 * is blocked by the premium check. The "isMtext" extra decides whether Enter inserts a newline or
 * only hides the keyboard.
 */
package com.ElreVan.Api.Activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ElreVan.Api.Fragment.ZWCommonActionbarCenter;
import com.ElreVan.Api.Jni.ZWDwgJni;
import com.ElreVan.Api.R;
import com.ElreVan.Api.Utilities.ActivityHolder;
import com.ElreVan.Api.Utilities.ActivityHolderProvider;
import com.ElreVan.Api.publicApi.ElreVan_Api_FeatureManager;
import com.ElreVan.Api.publicApi.ElreVan_Api_User;
import com.ElreVan.Api.publicApi.ElreVan_Api_Utility;

public class ZWTextEditorActivity extends ZWScreenMatchingActivity implements ActivityHolderProvider {
    /**
     * Set in onResume and cleared in onPause; the premium callback reads the activity from here.
     */
    public static ActivityHolder activityHolder = new ActivityHolder();
    private EditText editor;
    /**
     * True for multi-line text, where Enter keeps inserting newlines.
     */
    private boolean mtext;
    private ZWCommonActionbarCenter titleBar;

    @Override
    public ActivityHolder getActivityHolder() {
        return activityHolder;
    }

    @Override
    public void onBackPressed() {
        // Back submits an empty string unless three things all hold: a remark-text command is
        // active, the user lacks premium, and the feature is marked pro. In that case the command
        // is cancelled instead.
        if (!ZWDwgJni.isInRemarkTextCmd() || ElreVan_Api_User.shareInstance().canUsePremiumFeature() || !ElreVan_Api_FeatureManager.shareInstance().isProFeature("MarkTools_Text_Done")) {
            ZWDwgJni.newString("");
            hideKeyboard();
            super.onBackPressed();
            return;
        }
        ZWDwgJni.cancel();
        hideKeyboard();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.texteditorlayout);
        ElreVan_Api_Utility.onAppStart(this);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        if (ZWDwgViewerActivity.currentFilePath == null) {
            finish();
            return;
        }
        this.titleBar = (ZWCommonActionbarCenter) findViewById(R.id.texteditor_title);
        this.titleBar.setLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ZWTextEditorActivity.this.onBackPressed();
            }
        });
        this.titleBar.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Outside a remark-text command, the text is submitted without any premium check.
                if (!ZWDwgJni.isInRemarkTextCmd()) {
                    ZWDwgJni.newString(ZWTextEditorActivity.this.editor.getEditableText().toString());
                    ZWTextEditorActivity.this.hideKeyboard();
                    ZWTextEditorActivity.this.finish();
                    return;
                }
                ElreVan_Api_User.shareInstance().checkPremiumFeatureAndRun(ZWTextEditorActivity.this, "MarkTools_Text_Done", new Runnable() {
                    @Override
                    public void run() {
                        // The text is taken from the activity currently in activityHolder, not
                        // from the enclosing instance.
                        ZWTextEditorActivity activity = (ZWTextEditorActivity) ZWTextEditorActivity.activityHolder.getActivity();
                        ZWDwgJni.newString(activity.editor.getEditableText().toString());
                        activity.hideKeyboard();
                        activity.finish();
                    }
                });
            }
        });
        this.editor = (EditText) findViewById(R.id.TextEditorText);
        Intent intent = getIntent();
        // When "isMtext" is missing, the text is treated as single-line.
        this.mtext = intent.getExtras().getBoolean("isMtext", false);
        // The default text is set only on first creation; after recreation the EditText restores
        // its own content.
        if (bundle == null) {
            this.editor.setText(intent.getExtras().getString("defValue"));
        }
        // Puts the cursor after the last character.
        this.editor.setSelection(this.editor.length());
        // For single-line text, the Enter key only closes the keyboard.
        this.editor.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean consumed = false;
                // Returning true consumes Enter for single-line text, while multi-line text keeps
                // its normal newline.
                if (!ZWTextEditorActivity.this.mtext && keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    consumed = true;
                }
                if (consumed) {
                    // The keyboard is hidden in a posted runnable, after the key event has been
                    // handled.
                    textView.post(new Runnable() {
                        @Override
                        public void run() {
                            ZWTextEditorActivity.this.hideKeyboard();
                        }
                    });
                }
                return consumed;
            }
        });
    }

    @Override
    public void onPause() {
        activityHolder.setActivity(null);
        super.onPause();
        ElreVan_Api_Utility.onPause(this);
    }

    @Override
    public void onResume() {
        ElreVan_Api_Utility.onResume(this);
        super.onResume();
        activityHolder.setActivity(this);
    }

    private void hideKeyboard() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.editor.getWindowToken(), 0);
    }
}
