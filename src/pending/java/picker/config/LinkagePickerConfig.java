/*
 * Holds settings for a two-level picker: a flat item list, a list of lists, enable flags, level
 * listeners, default and selected indexes, and a change callback. The constructor only sets
 * alignment to PickerStyle.LINKAGE.
 */
package picker.config;

import pickerstyle.PickerStyle;

import config.extras.ExtrasProvider;

import pickerlisteners.FirstLevelListener;
import pickerlisteners.SecondLevelListener;

import java.util.List;

public class LinkagePickerConfig extends PickerConfig {

    public List<Integer> defaultIndexes;

    public List<String> items;
    public List<List<String>> linkageItems;
    public List<Boolean> itemEnabled;

    public FirstLevelListener firstLevel;
    public SecondLevelListener secondLevel;

    public List<Integer> selectedIndexes;

    /**
     * A Boolean object, so it can be null as well as true or false.
     */
    public Boolean initialized;

    public ExtrasProvider onChange;

    public LinkagePickerConfig() {
        alignment = PickerStyle.LINKAGE;
    }
}
