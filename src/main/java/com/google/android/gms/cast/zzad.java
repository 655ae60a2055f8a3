/*
 * Handles completion of a remote-display stop task on a CastRemoteDisplayLocalService. It sends a
 * success or failure message to a service helper, and on failure reports a Status with code 2202
 * to the callbacks held in zzby. In both cases it then passes null to another helper.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

final class zzad implements OnCompleteListener<Void> {
    private final CastRemoteDisplayLocalService zzco;

    zzad(CastRemoteDisplayLocalService castRemoteDisplayLocalService) {
        this.zzco = castRemoteDisplayLocalService;
    }

    @Override
    public final void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            CastRemoteDisplayLocalService.access$17100(this.zzco, "remote display stopped");
        } else {
            CastRemoteDisplayLocalService.access$17100(this.zzco, "Unable to stop the remote display, result unsuccessful");
            // The error callback is skipped when zzby holds no callbacks object.
            if (this.zzco.zzby.get() != null) {
                ((CastRemoteDisplayLocalService.Callbacks) this.zzco.zzby.get()).onRemoteDisplaySessionError(new Status(2202));
            }
        }
        CastRemoteDisplayLocalService.access$54700(this.zzco, null);
    }
}
