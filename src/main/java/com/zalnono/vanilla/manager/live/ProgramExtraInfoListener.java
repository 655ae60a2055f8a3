/*
 * Callback contract through which a program extra-info request reports the enriched program or its
 * error.
 */
package com.zalnono.vanilla.manager.live;

import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.objects.Program;

public interface ProgramExtraInfoListener {
    void onProgramExtraInfoCompleted(Program program);
    void onError(AVSException e);
}
