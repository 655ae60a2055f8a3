/*
 * An empty class with no members; nothing in it runs.
 */
package com.zalnono.vanilla.ui.dialog_fragment;

public class SearchProgramDetailDialogFragment {

}
