/*
 * Static label arrays that the menu canvas hands to its renderer: tab titles indexed by main-menu
 * choice, the main list, eight day entries and two two-item gender lists.
 */
package app;

public final class MenuData {

	public static final String[] tabTitles = new String[] {
		"Valentine Special", "Valentine Week", "Valentine Gift",
		"Valentine Tips", "Empty"
	};
	
	/**
	 * Not final: showMenu in the canvas replaces it with a list built from the ad and purchase
	 * flags.
	 */
	public static String[] menuItems = new String[] { "History",  "Valentine Week", "Valentine Gifts","How to Propose?", "Love Tips","Free Apps", "Remove Ads", "About" };

	
	
	public static final String[] dayNames = new String[] {
		"Rose Day  07-Feb", "Propose Day  08-Feb",
		"Chocolate  Day 09-Feb", "Teddy Day  10-Feb", 
		"Promise Day  11-Feb", "Kiss Day  12-Feb",
		"Hug Day  13-Feb", "Valentine Day  14-Feb"
	};
	
	public static final String[] genderOptions = new String[] { "For Boys", "For Girls"};
	public static final String[] genderLabels  = new String[] { "For Boys", "For Girls"};	
}
