/*
 * Shows a pre-workout setup dialog in one of two ways: for an ad-hoc list of act ids with custom
 * timings taken from MSettings, or for a stored complex loaded by id through ComplexTrain. Each
 * constructor validates its input first and returns without showing anything on failure. It then
 * fills the same layout and keeps work, ready, rest and circle values in a four-element int array
 * shared by all the click lambdas. Every plus or minus button changes one slot and animates the
 * shown values from the old to the new total length and calories computed by MTrain. Confirming
 * builds a fresh MTrain from the final values and the sort toggle, dismisses the dialog and starts
 * the Intent returned by stTrain(), so constructing the object is the whole effect.
 */
package taltelin.mmornyoga.classes;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import taltelin.mmornyoga.R;
import taltelin.mmornyoga.db.PDBHelper;
import taltelin.mmornyoga.helpers.Utils;

public class DialogSetTrain {
    /**
     * Guard for the list constructor: a null or empty list shows the error toast and returns
     * false, and the constructor then returns before any Dialog is created.
     */
    private static boolean checkStart(Context context, List<Integer> actList){
        if (actList == null || actList.size() == 0) {
            Utils.toast(context, context.getString(R.string.DialogSetTrainError));
            return false;
        }
        return true;
    }
    /**
     * Entry point for a custom list of act ids; the list is captured by every lambda below and
     * passed unchanged to each MTrain call.
     */
    public DialogSetTrain(final Activity activity, ArrayList<Integer> actList) {
        if (!checkStart(activity, actList)) return;
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        dialog.setContentView(R.layout.dialog_set_train);
        final TextView tTime = dialog.findViewById(R.id.stdTime);
        final TextView tReady = dialog.findViewById(R.id.stdReady);
        final TextView tRest = dialog.findViewById(R.id.stdRest);
        final TextView tCircles = dialog.findViewById(R.id.stdCircle);
        final TextView tLength = dialog.findViewById(R.id.dseLength);
        final TextView tCalories = dialog.findViewById(R.id.dseCalories);

        // Slot 0 is work time, 1 is ready time, 2 is rest time and 3 is the circle count, which
        // starts at 1. An array is used because lambdas can only capture effectively final locals,
        // but they may change the array's elements.
        final int[] vals = {MSettings.getCustomWorkTime(activity),
                MSettings.getCustomReadyTime(activity),
                MSettings.getCustomRestTime(activity),
                1
        };
        tTime.setText(String.valueOf(vals[0]));
        tReady.setText(String.valueOf(vals[1]));
        tRest.setText(String.valueOf(vals[2]));
        TextView tProgram = dialog.findViewById(R.id.dseProgram);
        tProgram.setText(R.string.customProgram);
        // This instance is used only for the previews below; its constructor takes rest, work,
        // ready in that order, unlike getTrainTime, which takes work, ready, rest. The confirm
        // button builds a separate MTrain.
        final MTrain mTrain = new MTrain(activity, actList, vals[2], vals[0], vals[1], 2);
        int le = mTrain.getTrainTime(activity, actList, vals[0], vals[1], vals[2], vals[3]);
        // The total is formatted as minutes and seconds, for example 125 gives 125 / 60 = 2 and
        // 125 % 60 = 5, shown as "02:05".
        tLength.setText(String.format(Locale.US, "%02d:%02d", le / 60, le % 60));
        // Only levels 1 to 3 pick an icon; any other value leaves the image the layout already
        // defines.
        switch (mTrain.getAvgHard()) {
            case 1:
                ((ImageView) dialog.findViewById(R.id.dstHard)).setImageResource(R.drawable.hard1);
                break;
            case 2:
                ((ImageView) dialog.findViewById(R.id.dstHard)).setImageResource(R.drawable.hard2);
                break;
            case 3:
                ((ImageView) dialog.findViewById(R.id.dstHard)).setImageResource(R.drawable.hard3);
                break;
        }
        // Calories are computed from work time and circle count only, so the ready and rest
        // buttons below update the length but never the calories. "%.0f" rounds to a whole number.
        tCalories.setText(String.format(Locale.US, "%.0f", mTrain.getTrainCalories(activity, actList, vals[0], vals[3])));

        ((TextView) dialog.findViewById(R.id.dstActNum)).setText(String.format(Locale.US, "%d", actList.size()));
        // Work-time minus, with a floor of 10: from 15 or more it subtracts 5 (20 becomes 15, 15
        // becomes 10), from 11 to 14 it snaps to 10 (12 becomes 10), and at 10 or below it does
        // nothing. In the first branch the slot is lowered first, so the old value for each
        // animation is rebuilt as vals[0] + 5.
        dialog.findViewById(R.id.dstdom).setOnClickListener(view -> {
            if (vals[0] >= 15) {
                vals[0] = vals[0] - 5;
                Utils.animateNumber(tTime, vals[0] + 5, vals[0]);
                Utils.animateTime(tLength,
                        mTrain.getTrainTime(activity, actList, vals[0] + 5, vals[1], vals[2], vals[3]),
                        mTrain.getTrainTime(activity, actList, vals[0], vals[1], vals[2], vals[3]));
                Utils.animateNumber(tCalories,
                        mTrain.getTrainCalories(activity, actList, vals[0] + 5, vals[3]),
                        mTrain.getTrainCalories(activity, actList, vals[0], vals[3]));
            } else if (vals[0] < 15 && vals[0] > 10) {
                // In the snap branch the slot still holds the old value while the animations run
                // and is set to 10 only afterwards, so the animations go from the real old value
                // to 10.
                Utils.animateNumber(tTime, vals[0], 10);
                Utils.animateTime(tLength,
                        mTrain.getTrainTime(activity, actList, vals[0], vals[1], vals[2], vals[3]),
                        mTrain.getTrainTime(activity, actList, 10, vals[1], vals[2], vals[3]));
                Utils.animateNumber(tCalories,
                        mTrain.getTrainCalories(activity, actList, vals[0], vals[3]),
                        mTrain.getTrainCalories(activity, actList, 10, vals[3]));
                vals[0] = 10;
            }
        });
        // Work-time plus has no upper bound; the slot is raised first and the old value is rebuilt
        // as vals[0] - 5 for the animations.
        dialog.findViewById(R.id.dstdop).setOnClickListener(view -> {
            vals[0] = vals[0] + 5;
            Utils.animateNumber(tTime, vals[0] - 5, vals[0]);
            Utils.animateTime(tLength,
                    mTrain.getTrainTime(activity, actList, vals[0] - 5, vals[1], vals[2], vals[3]),
                    mTrain.getTrainTime(activity, actList, vals[0], vals[1], vals[2], vals[3]));
            Utils.animateNumber(tCalories,
                    mTrain.getTrainCalories(activity, actList, vals[0] - 5, vals[3]),
                    mTrain.getTrainCalories(activity, actList, vals[0], vals[3]));
        });
        // Ready-time minus, with a floor of 0: from 5 or more it subtracts 5, from 1 to 4 it snaps
        // to 0 (3 becomes 0), and at 0 it does nothing. Only the length is animated, because
        // calories do not depend on ready time.
        dialog.findViewById(R.id.dstreadym).setOnClickListener(view -> {
            if (vals[1] >= 5) {
                vals[1] = vals[1] - 5;
                Utils.animateNumber(tReady, vals[1] + 5, vals[1]);
                Utils.animateTime(tLength,
                        mTrain.getTrainTime(activity, actList, vals[0], vals[1] + 5, vals[2], vals[3]),
                        mTrain.getTrainTime(activity, actList, vals[0], vals[1], vals[2], vals[3]));
            } else if (vals[1] < 5 && vals[1] > 0) {
                Utils.animateNumber(tReady, vals[1], 0);
                Utils.animateTime(tLength,
                        mTrain.getTrainTime(activity, actList, vals[0], vals[1], vals[2], vals[3]),
                        mTrain.getTrainTime(activity, actList, vals[0], 0, vals[2], vals[3]));
                vals[1] = 0;
            }
        });
        // Ready-time plus has no upper bound and, like the minus button, updates only the ready
        // value and the total length.
        dialog.findViewById(R.id.dstreadyp).setOnClickListener(view -> {
            vals[1] = vals[1] + 5;
            Utils.animateNumber(tReady, vals[1] - 5, vals[1]);
            Utils.animateTime(tLength,
                    mTrain.getTrainTime(activity, actList, vals[0], vals[1] - 5, vals[2], vals[3]),
                    mTrain.getTrainTime(activity, actList, vals[0], vals[1], vals[2], vals[3]));
        });
        // Rest-time minus follows the same rules as ready time: step down by 5, snap any 1 to 4 to
        // 0, and do nothing at 0. Rest does not affect calories.
        dialog.findViewById(R.id.dstrm).setOnClickListener(view -> {
            if (vals[2] >= 5) {
                vals[2] = vals[2] - 5;
                Utils.animateTime(tLength,
                        mTrain.getTrainTime(activity, actList, vals[0], vals[1], vals[2] + 5, vals[3]),
                        mTrain.getTrainTime(activity, actList, vals[0], vals[1], vals[2], vals[3]));
                Utils.animateNumber(tRest, vals[2] + 5, vals[2]);
            } else if (vals[2] < 5 && vals[2] > 0) {
                Utils.animateNumber(tRest, vals[2], 0);
                Utils.animateTime(tLength,
                        mTrain.getTrainTime(activity, actList, vals[0], vals[1], vals[2], vals[3]),
                        mTrain.getTrainTime(activity, actList, vals[0], vals[1], 0, vals[3]));
                vals[2] = 0;
            }
        });

        // Rest-time plus has no upper bound and animates the rest value and the total length.
        dialog.findViewById(R.id.dstrp).setOnClickListener(view -> {
            vals[2] = vals[2] + 5;
            Utils.animateNumber(tRest, vals[2] - 5, vals[2]);
            Utils.animateTime(tLength,
                    mTrain.getTrainTime(activity, actList, vals[0], vals[1], vals[2] - 5, vals[3]),
                    mTrain.getTrainTime(activity, actList, vals[0], vals[1], vals[2], vals[3]));
        });
        // Circle minus keeps at least one circle: it only acts when the count is 2 or more. The
        // count is set as plain text instead of being animated, while length and calories are
        // animated from the count + 1 totals.
        dialog.findViewById(R.id.dstcm).setOnClickListener(view -> {
            if (vals[3] >= 2) {
                vals[3] = vals[3] - 1;
                tCircles.setText(String.valueOf(vals[3]));
                Utils.animateTime(tLength,
                        mTrain.getTrainTime(activity, actList, vals[0], vals[1], vals[2], vals[3] + 1),
                        mTrain.getTrainTime(activity, actList, vals[0], vals[1], vals[2], vals[3]));
                Utils.animateNumber(tCalories,
                        mTrain.getTrainCalories(activity, actList, vals[0], vals[3] + 1),
                        mTrain.getTrainCalories(activity, actList, vals[0], vals[3]));
            }
        });
        // Circle plus has no upper bound; the old totals are computed with vals[3] - 1.
        dialog.findViewById(R.id.dstcp).setOnClickListener(view -> {
            vals[3] = vals[3] + 1;
            tCircles.setText(String.valueOf(vals[3]));
            Utils.animateTime(tLength,
                    mTrain.getTrainTime(activity, actList, vals[0], vals[1], vals[2], vals[3] - 1),
                    mTrain.getTrainTime(activity, actList, vals[0], vals[1], vals[2], vals[3]));
            Utils.animateNumber(tCalories,
                    mTrain.getTrainCalories(activity, actList, vals[0], vals[3] - 1),
                    mTrain.getTrainCalories(activity, actList, vals[0], vals[3]));
        });

        // The sort toggle always starts unselected. Only when Money.isProEnabled is true does a
        // tap flip it; otherwise the tap opens the pro dialog and the toggle stays unselected.
        final ImageView sortView = dialog.findViewById(R.id.dstSortMe);
        sortView.setSelected(false);
        sortView.setOnClickListener(v -> {
            if (Money.isProEnabled(activity)) {
                sortView.setSelected(!sortView.isSelected());
            } else Money.showProDialogue(activity);
        });

        // Confirm reads the current slots and sort state at tap time, so every earlier adjustment
        // is applied. The seven-argument MTrain uses the same rest, work, ready order as the
        // preview instance, followed by the circle count and the sort flag.
        dialog.findViewById(R.id.stdBOK).setOnClickListener(v -> {
            MTrain mTrain1 = new MTrain(activity, actList, vals[2], vals[0], vals[1], vals[3], sortView.isSelected());
            dialog.dismiss();
            activity.startActivity(mTrain1.stTrain());
            activity.overridePendingTransition(R.anim.from_right_new, R.anim.left_out_new);
        });
        // The window width is set by Utils.getDialogWidth with 95 and the height wraps the
        // content; this happens after setContentView and before show, together with the enter and
        // exit animation style.
        dialog.getWindow().setLayout(Utils.getDialogWidth(activity, 95), WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogPoint;
        dialog.show();
    }


/////////////////////// Complex
    // Checks that the complex exists and has a stored act list
    private static boolean checkStart(Context context, Integer trainID){
        // Opens a readable database through PDBHelper, reads the single row matching trainID, and
        // parses its act_ids column into a list with Utils.getListFromString. If no row is found,
        // the flag becomes false.
        SQLiteDatabase db;
        Cursor c;
        PDBHelper mDBHelper = new PDBHelper(context);
        db = mDBHelper.getReadableDatabase();
        boolean flag = true;
        c = db.rawQuery("select * from tcomplextrain where _id = "+trainID, null);
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            ArrayList<Integer> actList = Utils.getListFromString(c.getString(c.getColumnIndex("act_ids")));
            if (actList == null || actList.size()<0){
                flag = false;
            }
        }else flag = false;
        // The cursor, helper and database are all closed on both outcomes before the toast is
        // shown, so no handle stays open after a failed check.
        if (c != null) c.close();
        mDBHelper.close();
        db.close();
        if (!flag) Utils.toast(context, context.getString(R.string.DialogSetTrainError));
        return flag;
    }
    /**
     * Entry point for a stored complex: the database check runs first, then ComplexTrain loads the
     * complex with the same id.
     */
    public DialogSetTrain(final Activity activity, final Integer trainID) {
        if (!checkStart(activity, trainID)) return;
        final ComplexTrain complexTrain = new ComplexTrain(activity, trainID);
        // This second check uses the list ComplexTrain actually loaded. An empty or null list
        // shows a different message (actTrainND) than the database check does, and returns before
        // any Dialog is created.
        if(complexTrain.lAct==null || complexTrain.lAct.size()==0){
            Utils.toast(activity, activity.getString(R.string.actTrainND));
            return;
        }
        // Same slot layout as the list version, but work, ready and rest come from the complex's
        // stored values instead of MSettings; the circle count starts at 1.
        final int[] vals = {complexTrain.tdo, complexTrain.tready, complexTrain.trest, 1};
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        dialog.setContentView(R.layout.dialog_set_train);
        final TextView tTime = dialog.findViewById(R.id.stdTime);
        final TextView tReady = dialog.findViewById(R.id.stdReady);
        final TextView tRest = dialog.findViewById(R.id.stdRest);
        final TextView tCircles = dialog.findViewById(R.id.stdCircle);
        final TextView tLength = dialog.findViewById(R.id.dseLength);
        final TextView tCalories = dialog.findViewById(R.id.dseCalories);


        // The program title is the complex's own name, whereas the list version shows a fixed
        // custom-program string.
        TextView tProgram = dialog.findViewById(R.id.dseProgram);
        tProgram.setText(complexTrain.getName());

        tTime.setText(String.format(Locale.US, "%d", vals[0]));
        tReady.setText(String.format(Locale.US,"%d", vals[1]));
        tRest.setText(String.format(Locale.US,"%d", vals[2]));
        // The literal "1" matches vals[3] at this point, so the shown count and the slot agree
        // until a circle button is tapped.
        tCircles.setText("1");
        // getTrainTime and getTrainCalories are called statically here with complexTrain.lAct, and
        // no MTrain instance exists until confirm; the mm:ss formatting matches the list version.
        int le = MTrain.getTrainTime(activity,complexTrain.lAct, vals[0], vals[1], vals[2], vals[3]);
        tLength.setText(String.format(Locale.US, "%02d:%02d", le / 60, le % 60));
        // The literal 1 here is the starting circle count, the same value held in vals[3].
        tCalories.setText(String.format(Locale.US, "%.0f", MTrain.getTrainCalories(activity, complexTrain.lAct, vals[0], 1)));
        ((TextView) dialog.findViewById(R.id.dstActNum)).setText(String.format(Locale.US, "%d", complexTrain.lAct.size()));
        // The difficulty icon comes from the complex's stored hard value rather than from an
        // average over the acts; values other than 1 to 3 leave the default image.
        switch (complexTrain.hard) {
            case 1:
                ((ImageView) dialog.findViewById(R.id.dstHard)).setImageResource(R.drawable.hard1);
                break;
            case 2:
                ((ImageView) dialog.findViewById(R.id.dstHard)).setImageResource(R.drawable.hard2);
                break;
            case 3:
                ((ImageView) dialog.findViewById(R.id.dstHard)).setImageResource(R.drawable.hard3);
                break;
        }
        // Work-time minus has the same floor-of-10 rules as in the list version: subtract 5 from
        // 15 or more, snap 11 to 14 to 10, and ignore 10 or below.
        dialog.findViewById(R.id.dstdom).setOnClickListener(view -> {
            if (vals[0] >= 15) {
                vals[0] = vals[0] - 5;
                Utils.animateNumber(tTime, vals[0] + 5, vals[0]);
                Utils.animateTime(tLength,
                        MTrain.getTrainTime(activity, complexTrain.lAct, vals[0] + 5, vals[1], vals[2], vals[3]),
                        MTrain.getTrainTime(activity, complexTrain.lAct, vals[0], vals[1], vals[2], vals[3]));
                Utils.animateNumber(tCalories,
                        MTrain.getTrainCalories(activity, complexTrain.lAct, vals[0] + 5, vals[3]),
                        MTrain.getTrainCalories(activity, complexTrain.lAct, vals[0], vals[3]));
            } else if (vals[0] < 15 && vals[0] > 10) {
                Utils.animateNumber(tTime, vals[0], 10);
                Utils.animateTime(tLength,
                        MTrain.getTrainTime(activity,complexTrain.lAct, vals[0], vals[1], vals[2], vals[3]),
                        MTrain.getTrainTime(activity,complexTrain.lAct,  10, vals[1], vals[2], vals[3]));
                Utils.animateNumber(tCalories,
                        MTrain.getTrainCalories(activity, complexTrain.lAct, vals[0], vals[3]),
                        MTrain.getTrainCalories(activity, complexTrain.lAct, 10, vals[3]));
                vals[0] = 10;
            }
        });
        // Work-time plus is unbounded, and calories are recomputed because they depend on work
        // time.
        dialog.findViewById(R.id.dstdop).setOnClickListener(view -> {
            vals[0] = vals[0] + 5;
            Utils.animateNumber(tTime, vals[0] - 5, vals[0]);
            Utils.animateTime(tLength,
                    MTrain.getTrainTime(activity,complexTrain.lAct, vals[0] - 5, vals[1], vals[2], vals[3]),
                    MTrain.getTrainTime(activity,complexTrain.lAct, vals[0], vals[1], vals[2], vals[3]));
            Utils.animateNumber(tCalories,
                    MTrain.getTrainCalories(activity,complexTrain.lAct, vals[0] - 5, vals[3]),
                    MTrain.getTrainCalories(activity,complexTrain.lAct, vals[0], vals[3]));
        });
        // Ready-time minus: step down by 5, snap 1 to 4 to 0, and ignore 0. Only the length
        // changes.
        dialog.findViewById(R.id.dstreadym).setOnClickListener(view -> {
            if (vals[1] >= 5) {
                vals[1] = vals[1] - 5;
                Utils.animateNumber(tReady, vals[1] + 5, vals[1]);
                Utils.animateTime(tLength,
                        MTrain.getTrainTime(activity,complexTrain.lAct, vals[0], vals[1] + 5, vals[2], vals[3]),
                        MTrain.getTrainTime(activity,complexTrain.lAct, vals[0], vals[1], vals[2], vals[3]));
            } else if (vals[1] < 5 && vals[1] > 0) {
                Utils.animateNumber(tReady, vals[1], 0);
                Utils.animateTime(tLength,
                        MTrain.getTrainTime(activity,complexTrain.lAct, vals[0], vals[1], vals[2], vals[3]),
                        MTrain.getTrainTime(activity,complexTrain.lAct, vals[0], 0, vals[2], vals[3]));
                vals[1] = 0;
            }
        });
        // Ready-time plus is unbounded and updates the ready value and the length only.
        dialog.findViewById(R.id.dstreadyp).setOnClickListener(view -> {
            vals[1] = vals[1] + 5;
            Utils.animateNumber(tReady, vals[1] - 5, vals[1]);
            Utils.animateTime(tLength,
                    MTrain.getTrainTime(activity,complexTrain.lAct, vals[0], vals[1] - 5, vals[2], vals[3]),
                    MTrain.getTrainTime(activity,complexTrain.lAct, vals[0], vals[1], vals[2], vals[3]));
        });
        // Rest-time minus uses the same floor-of-0 rules as ready time and leaves calories
        // unchanged.
        dialog.findViewById(R.id.dstrm).setOnClickListener(view -> {
            if (vals[2] >= 5) {
                vals[2] = vals[2] - 5;
                Utils.animateTime(tLength,
                        MTrain.getTrainTime(activity,complexTrain.lAct, vals[0], vals[1], vals[2] + 5, vals[3]),
                        MTrain.getTrainTime(activity,complexTrain.lAct, vals[0], vals[1], vals[2], vals[3]));
                Utils.animateNumber(tRest, vals[2] + 5, vals[2]);
            } else if (vals[2] < 5 && vals[2] > 0) {
                Utils.animateNumber(tRest, vals[2], 0);
                Utils.animateTime(tLength,
                        MTrain.getTrainTime(activity,complexTrain.lAct, vals[0], vals[1], vals[2], vals[3]),
                        MTrain.getTrainTime(activity,complexTrain.lAct, vals[0], vals[1], 0, vals[3]));
                vals[2] = 0;
            }
        });

        // Rest-time plus is unbounded and animates the rest value and the length.
        dialog.findViewById(R.id.dstrp).setOnClickListener(view -> {
            vals[2] = vals[2] + 5;
            Utils.animateNumber(tRest, vals[2] - 5, vals[2]);
            Utils.animateTime(tLength,
                    MTrain.getTrainTime(activity,complexTrain.lAct, vals[0], vals[1], vals[2] - 5, vals[3]),
                    MTrain.getTrainTime(activity,complexTrain.lAct, vals[0], vals[1], vals[2], vals[3]));
        });
        // Circle minus keeps the count at 1 or more and updates both length and calories, since
        // calories depend on circles.
        dialog.findViewById(R.id.dstcm).setOnClickListener(view -> {
            if (vals[3] >= 2) {
                vals[3] = vals[3] - 1;
                tCircles.setText(String.valueOf(vals[3]));
                Utils.animateTime(tLength,
                        MTrain.getTrainTime(activity,complexTrain.lAct, vals[0], vals[1], vals[2], vals[3] + 1),
                        MTrain.getTrainTime(activity,complexTrain.lAct, vals[0], vals[1], vals[2], vals[3]));
                Utils.animateNumber(tCalories,
                        MTrain.getTrainCalories(activity,complexTrain.lAct, vals[0], vals[3] + 1),
                        MTrain.getTrainCalories(activity,complexTrain.lAct, vals[0], vals[3]));
            }
        });
        // Circle plus is unbounded; the old totals are computed with one circle fewer.
        dialog.findViewById(R.id.dstcp).setOnClickListener(view -> {
            vals[3] = vals[3] + 1;
            tCircles.setText(String.valueOf(vals[3]));
            Utils.animateTime(tLength,
                    MTrain.getTrainTime(activity,complexTrain.lAct, vals[0], vals[1], vals[2], vals[3] - 1),
                    MTrain.getTrainTime(activity,complexTrain.lAct, vals[0], vals[1], vals[2], vals[3]));
            Utils.animateNumber(tCalories,
                    MTrain.getTrainCalories(activity,complexTrain.lAct, vals[0], vals[3] - 1),
                    MTrain.getTrainCalories(activity,complexTrain.lAct, vals[0], vals[3]));
        });

        // Same pro-gated sort toggle as the list version: it starts unselected and only pro users
        // can flip it.
        final ImageView sortView = dialog.findViewById(R.id.dstSortMe);
        sortView.setSelected(false);
        sortView.setOnClickListener(v -> {
            if (Money.isProEnabled(activity)) {
                sortView.setSelected(!sortView.isSelected());
            } else Money.showProDialogue(activity);
        });
        // Confirm builds the MTrain from the complex's act list and the current slots, then
        // assigns ComplexID = trainID before stTrain() is called, so that the call sees it. The
        // dialog is dismissed before the activity starts.
        dialog.findViewById(R.id.stdBOK).setOnClickListener(v -> {
            MTrain mTrain = new MTrain(activity, complexTrain.lAct, vals[2], vals[0], vals[1], vals[3], sortView.isSelected());
            mTrain.ComplexID = trainID;
            dialog.dismiss();
            activity.startActivity(mTrain.stTrain());
            activity.overridePendingTransition(R.anim.from_right_new, R.anim.left_out_new);
        });
        // Width, height and animation style are applied after the content is set and before show,
        // matching the list version.
        dialog.getWindow().setLayout(Utils.getDialogWidth(activity, 95), WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogPoint;
        dialog.show();
    }
}
