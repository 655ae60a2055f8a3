/*
 * Declares an empty class with no fields or methods.
 */
package com.zalnono.vanilla.ui.on_now;

public class ProgramDetailFragment {

}
