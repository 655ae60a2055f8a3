package com.zalnono.vanilla.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.zalnono.vanilla.R;
import com.zalnono.vanilla.databinding.FilterListItemBinding;
import com.zalnono.vanilla.databinding.MainProfileBinding;
import com.zalnono.vanilla.databinding.SubProfileBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProfileBindingTest {

    @Test
    public void profileLayoutsGetTheirBindings() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(context);

        // the age filter spinner binds the rows ArrayAdapter inflates
        AgeFilterAdapter adapter = new AgeFilterAdapter(context);
        View row = adapter.getView(1, null, parent);
        assertTrue(DataBindingUtil.getBinding(row) instanceof FilterListItemBinding);
        assertEquals("A", ((TextView) row.findViewById(R.id.filter_item_name)).getText().toString());
        adapter.setDropDownViewResource(R.layout.profile_age_filter_dropdown_list_item);
        View dropDown = adapter.getDropDownView(2, null, parent);
        assertEquals("Parental Guidance",
                ((TextView) dropDown.findViewById(R.id.filter_item_description)).getText().toString());

        // the profile form inflates its rows through DataBindingUtil
        LayoutInflater inflater = LayoutInflater.from(context);
        MainProfileBinding main = DataBindingUtil.inflate(inflater, R.layout.item_new_profile, parent, false);
        Profile profile = new Profile(true);
        profile.setName("Ann");
        profile.setSaved(true);
        main.setProfile(profile);
        main.executePendingBindings();
        assertEquals("Ann", main.profileName.getText().toString());
        assertFalse(main.profileName.isEnabled());

        SubProfileBinding sub = DataBindingUtil.inflate(inflater, R.layout.item_new_subprofile, parent, false);
        Profile child = new Profile(false);
        child.setName("Ben");
        sub.setProfile(child);
        sub.executePendingBindings();
        assertEquals("Ben", sub.profileName.getText().toString());
    }
}
