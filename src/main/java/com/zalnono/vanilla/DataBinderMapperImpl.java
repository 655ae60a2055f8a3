package com.zalnono.vanilla;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zalnono.vanilla.databinding.FilterDropdownListItemBindingImpl;
import com.zalnono.vanilla.databinding.FilterListItemBindingImpl;
import com.zalnono.vanilla.databinding.MainProfileBindingImpl;
import com.zalnono.vanilla.databinding.SubProfileBindingImpl;
import java.lang.IllegalArgumentException;
import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.RuntimeException;
import java.lang.String;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ITEMNEWPROFILE = 1;

  private static final int LAYOUT_ITEMNEWSUBPROFILE = 2;

  private static final int LAYOUT_PROFILEAGEFILTERDROPDOWNLISTITEM = 3;

  private static final int LAYOUT_PROFILEAGEFILTERLISTITEM = 4;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnono.vanilla.R.layout.item_new_profile, LAYOUT_ITEMNEWPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnono.vanilla.R.layout.item_new_subprofile, LAYOUT_ITEMNEWSUBPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnono.vanilla.R.layout.profile_age_filter_dropdown_list_item, LAYOUT_PROFILEAGEFILTERDROPDOWNLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalnono.vanilla.R.layout.profile_age_filter_list_item, LAYOUT_PROFILEAGEFILTERLISTITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ITEMNEWPROFILE: {
          if ("layout/item_new_profile_0".equals(tag)) {
            return new MainProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_new_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNEWSUBPROFILE: {
          if ("layout/item_new_subprofile_0".equals(tag)) {
            return new SubProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_new_subprofile is invalid. Received: " + tag);
        }
        case  LAYOUT_PROFILEAGEFILTERDROPDOWNLISTITEM: {
          if ("layout/profile_age_filter_dropdown_list_item_0".equals(tag)) {
            return new FilterDropdownListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for profile_age_filter_dropdown_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PROFILEAGEFILTERLISTITEM: {
          if ("layout/profile_age_filter_list_item_0".equals(tag)) {
            return new FilterListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for profile_age_filter_list_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "filter");
      sKeys.put(2, "listener");
      sKeys.put(3, "profile");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/item_new_profile_0", com.zalnono.vanilla.R.layout.item_new_profile);
      sKeys.put("layout/item_new_subprofile_0", com.zalnono.vanilla.R.layout.item_new_subprofile);
      sKeys.put("layout/profile_age_filter_dropdown_list_item_0", com.zalnono.vanilla.R.layout.profile_age_filter_dropdown_list_item);
      sKeys.put("layout/profile_age_filter_list_item_0", com.zalnono.vanilla.R.layout.profile_age_filter_list_item);
    }
  }
}
