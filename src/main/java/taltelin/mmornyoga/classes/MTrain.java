package taltelin.mmornyoga.classes;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import taltelin.mmornyoga.SortTrainActivity;
import taltelin.mmornyoga.TrainActivity;
import taltelin.mmornyoga.helpers.Utils;

/**
 * A training: its acts, times in seconds and rounds. With sort on it first goes to the sort screen.
 */
public class MTrain {
public ArrayList<Integer> lAct;
public String actstr = "";
public int ComplexID = -1;
private final Context context;
private final int rest, work, ready, rounds;
private final boolean sort;

public MTrain(Context context, ArrayList<Integer> lAct, int rest, int work, int ready, int rounds) {
	this(context, lAct, rest, work, ready, rounds, false);
}

public MTrain(Context context, ArrayList<Integer> lAct, int rest, int work, int ready, int rounds, boolean sort) {
	this.context = context;
	this.lAct = lAct;
	this.rest = rest;
	this.work = work;
	this.ready = ready;
	this.rounds = rounds;
	this.sort = sort;
}

/**
 * Seconds the training screen runs: the ready time once, then work and rest for each act of each
 * round.
 */
public static int getTrainTime(Context context, List<Integer> acts, int work, int ready, int rest, int rounds) {
	return ready + acts.size() * rounds * (work + rest);
}

public static float getTrainCalories(Context context, List<Integer> acts, int work, int rounds) {
	float cal = 0;
	for (int id : acts) cal += new MActivity(context, id).cal;
	return cal * work / 60 * rounds;
}

public int getAvgHard() {
	float hard = 0;
	for (int id : lAct) hard += new MActivity(context, id).hard;
	return Math.round(hard / lAct.size());
}

public Intent stTrain() {
	Intent intent = new Intent(context, sort ? SortTrainActivity.class : TrainActivity.class);
	if (sort) intent.putExtra(SortTrainActivity.SET_WORKOUT, true);
	return intent.putExtra("lact", Utils.getStringFromList(lAct, " ")).putExtra("resttime", rest).putExtra("perioddo", work)
			.putExtra("getrtime", ready).putExtra("cycles", rounds).putExtra("complexid", ComplexID);
}
}
