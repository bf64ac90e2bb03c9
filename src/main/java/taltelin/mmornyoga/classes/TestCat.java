/*
 * Plain holder of an activity's id, icon, name and hardness, with a ticked flag that can change.
 */
package taltelin.mmornyoga.classes;

/**
 * One row of the sort list: an activity and whether it is ticked.
 */
public class TestCat {
public int id, icon, hard;
public String name;
public boolean selected;

public TestCat(int id, int icon, String name, boolean selected, int hard) {
	this.id = id;
	this.icon = icon;
	this.name = name;
	this.selected = selected;
	this.hard = hard;
}
}
