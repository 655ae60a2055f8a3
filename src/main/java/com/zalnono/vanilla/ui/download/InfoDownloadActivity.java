/*
 * Shows the used and free storage figures passed in the launching Intent, each formatted as a
 * readable size, and closes when the exit image is tapped.
 */
package com.zalnono.vanilla.ui.download;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnono.vanilla.GenericActivity;
import com.zalnono.vanilla.R;

import java.util.Locale;

public class InfoDownloadActivity extends GenericActivity {
    public static final String EXTRA_USEDSPACE = "extra_used_space";
    public static final String EXTRA_FREESPACE = "extra_free_space";

    ImageView exit;
    TextView diskFree;
    TextView diskUsed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if( getSupportActionBar() != null )
            getSupportActionBar().hide();
        setContentView(R.layout.info_download);

        RelativeLayout vgInfoPopup = (RelativeLayout) findViewById(R.id.info_popup);
        exit = (ImageView) findViewById(R.id.x_button);
		diskFree = (TextView) findViewById(R.id.free_disk);
		diskUsed = (TextView) findViewById(R.id.used_disk);

        // Runs after the lookups above because it writes into diskFree and diskUsed.
        checkFreeSpaceForInfo();

        if(exit!=null)
            exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
    }

	private void checkFreeSpaceForInfo() {
        // A missing extra reads as 0 and is shown as "0 B".
        long used = getIntent().getLongExtra(EXTRA_USEDSPACE, 0);
        long free = getIntent().getLongExtra(EXTRA_FREESPACE, 0);
        diskFree.setText(humanReadableByteCount(free));
		diskUsed.setText(humanReadableByteCount(used));
	}

    private static String humanReadableByteCount(long bytes) {
        if (bytes < 1024) return bytes + " B";
        // exp is the largest power of 1024 not above bytes, and it picks the unit letter from
        // KMGTPE. For example, 1536 gives exp 1, 'K' and "1.5 KB", and 5,000,000,000 gives exp 3,
        // 'G' and "4.7 GB". Locale.US keeps the decimal separator a dot.
        int exp = (int) (Math.log(bytes) / Math.log(1024));
        char pre = ("KMGTPE").charAt(exp-1);
        return String.format(Locale.US, "%.1f %sB", bytes / Math.pow(1024, exp), pre);
    }

}
