/*
 * Wraps a text-and-categories result in a BaseResponse and gives null-free accessors. These fall
 * back to an empty string or an empty list whenever the response failed, has no result, or lacks
 * the field.
 */
package com.zalnono.vanilla.net.model.locale;

import android.text.TextUtils;

import com.accenture.avs.sdk.data_layer.models.response.BaseResponse;
import com.accenture.avs.sdk.net.api.ExcludingStringResultObj;
import com.zalnono.vanilla.ui.support.faq.model.Category;

import java.util.Collections;
import java.util.List;

public final class StaticTextResponse extends BaseResponse<StaticTextResponse.StaticText> {
	/**
	 * The outer class reads these private fields directly, which Java allows for a nested class.
	 */
	static final class StaticText implements ExcludingStringResultObj {
		private String text;
		private String link;
		private List<Category> categories;
	}

	public String getText() {
		if (!isSuccessful()) return "";
		final StaticText staticText = getResult();
		if (staticText == null) return "";
		final String text = staticText.text;
		// TextUtils.isEmpty covers both null and a zero-length string.
		if (TextUtils.isEmpty(text)) return "";
		return text;
	}

	public List<Category> getCategories() {
		if (!isSuccessful()) return Collections.emptyList();
		final StaticText staticText = getResult();
		if (staticText == null) return Collections.emptyList();
		final List<Category> categories = staticText.categories;
		if (categories == null) return Collections.emptyList();
		return categories;
	}
}
