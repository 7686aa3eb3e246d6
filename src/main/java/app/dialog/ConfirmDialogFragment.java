/*
 * Confirmation dialog whose icon, title, message and up to three button labels are stored in the
 * fragment arguments by newInstance. onCreateDialog reads them back to build an AlertDialog.
 * Button clicks go to a ConfirmDialogListener set through setListener; that listener lives only in
 * a field, so clicks do nothing while it is null. show adds the fragment through its own
 * transaction instead of the DialogFragment default, and skips the call once state is saved.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import util.Logger;
import util.StringUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class ConfirmDialogFragment extends DialogFragment {

    private ConfirmDialogListener listener;
    private String tag = ConfirmDialogFragment.class.getSimpleName();
    private String message = "";

    public interface ConfirmDialogListener {
        void onPositiveClick();
        void onNeutralClick();
        void onNegativeClick();
    }


    /**
     * Stores every value under a fixed key so it survives recreation of the fragment. A label that
     * fails StringUtils.isNotEmpty leaves that button out, within the combinations onCreateDialog
     * accepts; pass 0 for no icon.
     */
    public static ConfirmDialogFragment newInstance(final int icon, final String title,
                                                    final String msg, final String posiBtnTxt,
                                                    final String negaBtnTxt, final String neutBtnTxt) {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_ICON", icon);
        bundle.putString("KEY_TITLE", title);
        bundle.putString("KEY_MSG", msg);
        bundle.putString("KEY_POSI_BTN_TXT", posiBtnTxt);
        bundle.putString("KEY_NEGA_BTN_TXT", negaBtnTxt);
        bundle.putString("KEY_NEUT_BTN_TXT", neutBtnTxt);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {

        // 0 is the default when no icon was stored, and it means no icon is set below.
        int icon = requireArguments().getInt("KEY_ICON", 0);
        String title = requireArguments().getString("KEY_TITLE");
        String msg = requireArguments().getString("KEY_MSG");
        String posiBtnTxt = requireArguments().getString("KEY_POSI_BTN_TXT");
        String negaBtnTxt = requireArguments().getString("KEY_NEGA_BTN_TXT");
        String neutBtnTxt = requireArguments().getString("KEY_NEUT_BTN_TXT");
        Logger.i("onCreateDialog in " + "KEY_MSG=" + msg);
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());

        // The three branches below are mutually exclusive: positive only, positive plus negative,
        // or all three. Any other combination, such as an empty positive label or positive plus
        // neutral without negative, matches none, and the dialog is created with no icon, title,
        // message or buttons.
        if (StringUtils.isNotEmpty(posiBtnTxt)
                && !StringUtils.isNotEmpty(negaBtnTxt) && !StringUtils.isNotEmpty(neutBtnTxt)) {
            if (icon != 0) {
                builder.setIcon(icon);
            }
            if (StringUtils.isNotEmpty(title)) {
                builder.setTitle(title);
            }
            builder.setMessage(msg).setPositiveButton(posiBtnTxt,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // listener is not part of the arguments, so after the system recreates
                            // the fragment it is null until setListener runs again; this check
                            // turns such clicks into no-ops.
                            if (listener != null) {
                                listener.onPositiveClick();
                            }
                        }
                    });
        }
        if (StringUtils.isNotEmpty(posiBtnTxt)
                && StringUtils.isNotEmpty(negaBtnTxt) && !StringUtils.isNotEmpty(neutBtnTxt)) {
            if (icon != 0) {
                builder.setIcon(icon);
            }
            if (StringUtils.isNotEmpty(title)) {
                builder.setTitle(title);
            }
            builder.setMessage(msg).
                    setPositiveButton(posiBtnTxt,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    if (listener != null) {
                                        listener.onPositiveClick();
                                    }
                                }
                            })
                    .setNegativeButton(negaBtnTxt,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    if (listener != null) {
                                        listener.onNegativeClick();
                                    }
                                }
                            });
        }
        // Only this branch adds a neutral button. With labels "OK", "Later" and "Cancel", Later
        // calls onNeutralClick and Cancel calls onNegativeClick.
        if ((StringUtils.isNotEmpty(posiBtnTxt) && StringUtils.isNotEmpty(negaBtnTxt) && StringUtils.isNotEmpty(neutBtnTxt))) {
            if (icon != 0) {
                builder.setIcon(icon);
            }
            if (StringUtils.isNotEmpty(title)) {
                builder.setTitle(title);
            }
            builder.setMessage(msg)
                    .setPositiveButton(posiBtnTxt,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    if (listener != null) {
                                        listener.onPositiveClick();
                                    }
                                }
                            })
                    .setNeutralButton(neutBtnTxt,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    if (listener != null) {
                                        listener.onNeutralClick();
                                    }
                                }
                            })
                    .setNegativeButton(negaBtnTxt,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    if (listener != null) {
                                        listener.onNegativeClick();
                                    }
                                }
                            });
        }


        return builder.create();
    }

    @SuppressWarnings("unused")
    public void setListener(ConfirmDialogListener listener) {
        // Can be called before or after show, because each click handler reads the field at click
        // time; the latest listener wins.
        this.listener = listener;
    }

    /**
     * Returns without showing when manager.isStateSaved() is true. Any exception is caught, printed and sent
     * to Crashlytics, so it never reaches the caller.
     */
    public void show(FragmentManager manager, String tag) {
        // Overrides DialogFragment.show without calling super and adds the fragment in a fresh
        // transaction. With tag "confirm" and a random value of 4217, the fragment tag becomes
        // "confirm4217".
        try {
            if (manager.isStateSaved()) {
                return;
            }
            // A random suffix keeps the transaction tag unique
            int rand = (int) (Math.random() * 100000);
            manager.beginTransaction().add(this, tag + rand).commit();
        } catch (Exception e) {
            e.printStackTrace();
            // The exception is swallowed here, so this report is the only trace of the failure
            // beyond the printed stack trace.
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
