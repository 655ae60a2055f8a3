/*
 * Orders programs by start time or by title, A–Z or Z–A, choosing the rule from a type string
 * given at construction.
 */
package com.zalnono.vanilla.ui.filter;

import com.accenture.avs.sdk.objects.Program;

import java.util.Comparator;

public class ProgramComparator implements Comparator<Program> {
    private final String type;

    public ProgramComparator(String type) {
        this.type = type;
    }

    @Override
    public int compare (Program p1, Program p2) {
        // Maps the type string to a rule number; an unknown type leaves -1, which compares every
        // pair equal, so a stable sort keeps the input order.
        int compareFlag = -1;
        switch (type) {
            case "FILTER_PROGRAM_START_TIME":
                compareFlag = 3;
                break;
            case "FILTER_AVAILABILITY":
                compareFlag = 0;
                break;
            case "FILTER_TITLE_AZ":
                compareFlag = 1;
                break;
            case "FILTER_TITLE_ZA":
                compareFlag = 2;
                break;
        }

        switch (compareFlag) {
            // Availability sorts by title A–Z ignoring case, the same as FILTER_TITLE_AZ.
            case 0: //Availability
            case 1: //AZ
                return p1.getLiveContentTitle().compareToIgnoreCase(p2.getLiveContentTitle());
            case 2: //ZA
                // Z–A swaps the operands rather than negating the result.
                return p2.getLiveContentTitle().compareToIgnoreCase(p1.getLiveContentTitle());
            case 3: //StartTime
                return p1.getStartTime().compareTo(p2.getStartTime());
        }
        return 0;
    }
}
