/*
 * Models a category of a catalogue tree, built from a JSON object, by hand through one of two
 * small constructors, or from a Parcel. The JSON constructor fills the numeric ids, turns
 * Y/N-style text into Booleans through JSONUtils.convertYN, copies the plain strings, and builds
 * the nested Content, Category and Program lists, recursing into sub-categories. It also keeps the
 * source object, which toString prints and which is carried through a Parcel. writeToParcel and
 * the protected Parcel constructor must read and write the same fields in the same order, with the
 * same marker bytes, for a round trip to work.
 */
package com.accenture.avs.sdk.objects;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.accenture.avs.sdk.net.util.JSONUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Category implements Parcelable {

    private static final String TAG = Category.class.getName();

    private static final String KEY_ORDER_ID = "orderId";
    private static final String KEY_CONTENT_ID = "contentId";
    private static final String KEY_CATEGORY_ID = "categoryId";
    private static final String KEY_SEASON_ID = "seasonId";
    private static final String KEY_SEASON_CONTENT_ID = "seasonContentId";
    private static final String KEY_SERIES_ID = "seriesId";
    private static final String KEY_SERIES_CONTENT_ID = "seriesContentId";
    private static final String KEY_CONTRACT_START = "contractStart";
    private static final String KEY_IS_VISIBLE = "isVisible";
    private static final String KEY_AS_NEW = "asNew";
    private static final String KEY_URL_PICTURES = "urlPictures";
    private static final String KEY_TYPE = "type";
    private static final String KEY_PARENT_CATEGORY_ID = "parentCategoryId";
    private static final String KEY_ORDERING = "ordering";
    private static final String KEY_NAME = "name";
    private static final String KEY_CONTENT_TYPE = "contentType";
    private static final String KEY_CONTENT_TITLE = "contentTitle";
    private static final String KEY_CATEGORY_TYPE = "categoryType";
    private static final String KEY_CATEGORY_NAME = "categoryName";
    private static final String KEY_CATEGORY_DB_NAME = "categoryDBName";
    private static final String KEY_ADVTAGS = "advTags";
    private static final String KEY_PC_LEVEL_VOD = "pcLevelVod";
    private static final String KEY_IS_UPCOMING_CONTENT = "isUpcomingContent";
    private static final String KEY_DIS_ALLOWED_ADV = "disAllowedAdv";
    private static final String KEY_CONTENTS = "contents";
    private static final String KEY_CATEGORY_LIST = "categoryList";
    private static final String KEY_PROGRAM_LIST = "programList";

    private Integer orderId;
    private Integer contentId;
    private Integer categoryId;
    private Integer seasonId;
    private Integer seasonContentId;
    private Integer seriesId;
    private Integer seriesContentId;
    private Integer contractStart;
    private Boolean isVisible;
    private Boolean asNew;
    private String urlPictures;
    private String type;
    private String parentCategoryId;
    private String ordering;
    private String name;
    private String contentType;
    private String contentTitle;
    private String categoryType;
    private String categoryName;
    private String categoryDBName;
    private String advTags;
    private String pcLevelVod;
    private String isUpcomingContent;
    private String disAllowedAdv;
    private List<Content> contentList;
    private List<Category> categoryList;
    private List<Program> programList;
    /**
     * The source JSON. Only the JSON constructor and the Parcel constructor set it; toString
     * prints it and writeToParcel carries it as text.
     */
    private JSONObject json;

    public Category() {
    }

    /**
     * Only these four fields are set. The other ids, flags, strings, categoryList and programList
     * stay null, and writeToParcel records them as absent.
     */
    public Category(Integer categoryId, String categoryName, String categoryType, List<Content> contentList) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.categoryType = categoryType;
        this.contentList = contentList;
    }

    /**
     * The name argument is stored in categoryName; the name field and all three lists stay null.
     */
    public Category(Integer categoryId, String name, Integer orderId) {
        this.categoryId = categoryId;
        this.categoryName = name;
        this.orderId = orderId;
    }

    /**
     * A null argument leaves every field null, exactly as the no-argument constructor does. A
     * non-null argument gives every field a non-null value, because the opt accessors fall back to
     * defaults.
     */
    public Category(JSONObject json) {
        if (json != null) {
            this.json = json;
            // optInt returns 0 for a missing key, so after JSON parsing these Integers are never
            // null. A missing id cannot be told apart from an explicit 0: {} gives orderId 0, and
            // so does {"orderId":0}.
            orderId = json.optInt(KEY_ORDER_ID);
            contentId = json.optInt(KEY_CONTENT_ID);
            categoryId = json.optInt(KEY_CATEGORY_ID);
            seasonId = json.optInt(KEY_SEASON_ID);
            seasonContentId = json.optInt(KEY_SEASON_CONTENT_ID);
            seriesId = json.optInt(KEY_SERIES_ID);
            seriesContentId = json.optInt(KEY_SERIES_CONTENT_ID);
            contractStart = json.optInt(KEY_CONTRACT_START);
            isVisible = JSONUtils.convertYN(json.optString(KEY_IS_VISIBLE));
            asNew = JSONUtils.convertYN(json.optString(KEY_AS_NEW));
            // optString returns "" for a missing key, so these string fields come out empty rather
            // than null.
            urlPictures = json.optString(KEY_URL_PICTURES);
            type = json.optString(KEY_TYPE);
            parentCategoryId = json.optString(KEY_PARENT_CATEGORY_ID);
            ordering = json.optString(KEY_ORDERING);
            name = json.optString(KEY_NAME);
            contentType = json.optString(KEY_CONTENT_TYPE);
            contentTitle = json.optString(KEY_CONTENT_TITLE);
            categoryType = json.optString(KEY_CATEGORY_TYPE);
            categoryName = json.optString(KEY_CATEGORY_NAME);
            categoryDBName = json.optString(KEY_CATEGORY_DB_NAME);
            advTags = json.optString(KEY_ADVTAGS);
            pcLevelVod = json.optString(KEY_PC_LEVEL_VOD);
            isUpcomingContent = json.optString(KEY_IS_UPCOMING_CONTENT);
            disAllowedAdv = json.optString(KEY_DIS_ALLOWED_ADV);
            // The list is created even when the key is absent, so after JSON parsing getContents
            // returns an empty list rather than null.
            contentList = new ArrayList<>();
            JSONArray contents = json.optJSONArray(KEY_CONTENTS);
            if (contents != null) {
                // One element is added per array position. For an entry that is not an object,
                // optJSONObject yields null, and that null is handed to the Content constructor.
                for (Integer i = 0; i < contents.length(); i++) {
                    JSONObject jsonContent = contents.optJSONObject(i);
                    Content content = new Content(jsonContent);
                    contentList.add(content);
                }
            }
            categoryList = new ArrayList<>();
            JSONArray categories = json.optJSONArray(KEY_CATEGORY_LIST);
            if (categories != null) {
                for (Integer i = 0; i < categories.length(); i++) {
                    JSONObject jsonCategory = categories.optJSONObject(i);
                    // Sub-categories go through this same constructor, so nesting depth follows
                    // the JSON. An entry that is not an object becomes a Category with all fields
                    // null, by the null branch above.
                    Category category = new Category(jsonCategory);
                    categoryList.add(category);
                }
            }
            programList = new ArrayList<>();
            JSONArray programs = json.optJSONArray(KEY_PROGRAM_LIST);
            if (programs != null) {
                for (Integer i = 0; i < programs.length(); i++) {
                    JSONObject jsonProgram = programs.optJSONObject(i);
                    Program program = new Program(jsonProgram);
                    programList.add(program);
                }
            }
        }
    }

    public Integer getOrderId() {
        return orderId;
    }

    public Integer getContentId() {
        return contentId;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public Integer getSeasonId() {
        return seasonId;
    }

    public Integer getSeasonContentId() {
        return seasonContentId;
    }

    public Integer getSeriesId() {
        return seriesId;
    }

    public Integer getSeriesContentId() {
        return seriesContentId;
    }

    public Integer getContractStart() {
        return contractStart;
    }

    public Boolean getIsVisible() {
        return isVisible;
    }

    public Boolean getAsNew() {
        return asNew;
    }

    public String getUrlPictures() {
        return urlPictures;
    }

    public String getType() {
        return type;
    }

    public String getParentCategoryId() {
        return parentCategoryId;
    }

    public String getOrdering() {
        return ordering;
    }

    public String getName() {
        return name;
    }

    public String getContentType() {
        return contentType;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getCategoryType() {
        return categoryType;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryDBName() {
        return categoryDBName;
    }

    public String getAdvTags() {
        return advTags;
    }

    public String getPcLevelVod() {
        return pcLevelVod;
    }

    public String getIsUpcomingContent() {
        return isUpcomingContent;
    }

    public String getDisAllowedAdv() {
        return disAllowedAdv;
    }

    /**
     * Returns the field itself rather than a copy, so changes a caller makes to the list show up
     * in this object and in what writeToParcel writes.
     */
    public List<Content> getContents() {
        return contentList;
    }

    public List<Category> getCategoryList() {
        return categoryList;
    }

    public List<Program> getProgramList() {
        return programList;
    }

    /**
     * Replaces the list reference. Passing null is accepted, and writeToParcel then writes the
     * absent marker for it.
     */
    public void setProgramList(List<Program> programList) {
        this.programList = programList;
    }

    @Override
    public String toString() {
        // Categories made by the field constructors, or read from a Parcel whose JSON failed to
        // re-parse, have no json and print as an empty string.
        if (json == null) return "";
        try {
            // Pretty-prints with an indent of three spaces. If formatting throws, the catch falls
            // back to compact single-line text.
            return json.toString(3);
        } catch (JSONException e) {
            Log.d(TAG, "An exception occurred!", e);
            return json.toString();
        }
    }

    protected Category(Parcel in) {
        // Each nullable Integer is read as a presence byte and then the int only when the byte is
        // non-zero. This mirrors writeToParcel: for example 00 gives null, while 01 followed by 7
        // gives 7.
        if (in.readByte() == 0) {
            orderId = null;
        } else {
            orderId = in.readInt();
        }
        if (in.readByte() == 0) {
            contentId = null;
        } else {
            contentId = in.readInt();
        }
        if (in.readByte() == 0) {
            categoryId = null;
        } else {
            categoryId = in.readInt();
        }
        if (in.readByte() == 0) {
            seasonId = null;
        } else {
            seasonId = in.readInt();
        }
        if (in.readByte() == 0) {
            seasonContentId = null;
        } else {
            seasonContentId = in.readInt();
        }
        if (in.readByte() == 0) {
            seriesId = null;
        } else {
            seriesId = in.readInt();
        }
        if (in.readByte() == 0) {
            seriesContentId = null;
        } else {
            seriesContentId = in.readInt();
        }
        if (in.readByte() == 0) {
            contractStart = null;
        } else {
            contractStart = in.readInt();
        }
        byte isVisibleVal = in.readByte();
        // The tri-state byte decodes as 2 to null, 0 to false, and any other value to true,
        // matching the 0x02/0x01/0x00 written for isVisible and asNew.
        isVisible = isVisibleVal == 2 ? null : isVisibleVal != 0;
        byte asNewVal = in.readByte();
        asNew = asNewVal == 2 ? null : asNewVal != 0;
        // readString returns null where writeString wrote null, so empty and null strings both
        // survive the round trip unchanged.
        urlPictures = in.readString();
        type = in.readString();
        parentCategoryId = in.readString();
        ordering = in.readString();
        name = in.readString();
        contentType = in.readString();
        contentTitle = in.readString();
        categoryType = in.readString();
        categoryName = in.readString();
        categoryDBName = in.readString();
        advTags = in.readString();
        pcLevelVod = in.readString();
        isUpcomingContent = in.readString();
        disAllowedAdv = in.readString();
        // Only a 0x01 marker is followed by list data. Any other byte leaves the list null, which
        // keeps the null-versus-empty distinction from the writing side.
        if (in.readByte() == 0x01) {
            contentList = new ArrayList<Content>();
            // The class loader lets Parcel rebuild elements of the given type. The list's contents
            // depend on what writeList stored for each element.
            in.readList(contentList, Content.class.getClassLoader());
        } else {
            contentList = null;
        }
        if (in.readByte() == 0x01) {
            categoryList = new ArrayList<Category>();
            in.readList(categoryList, Category.class.getClassLoader());
        } else {
            categoryList = null;
        }
        if (in.readByte() == 0x01) {
            programList = new ArrayList<Program>();
            in.readList(programList, Program.class.getClassLoader());
        } else {
            programList = null;
        }
        // The JSON travels as text and is parsed again here. On a parse failure the error is
        // logged and json stays null, so the copy's toString returns "" even though its other
        // fields were restored.
        try {
            if (in.readByte() != 0) {
                json = new JSONObject(in.readString());
            }
        } catch (JSONException e) {
            Log.d(TAG, "An exception occurred!", e);
        }
    }

    @Override
    public int describeContents() {
        // Zero declares that the written data holds no file descriptors needing special handling.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A presence byte precedes each Integer because writeInt cannot carry null. This keeps
        // constructor-built categories, whose ids may be null, distinct from parsed ones, whose
        // ids are at least 0.
        if (orderId == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeInt(orderId);
        }
        if (contentId == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeInt(contentId);
        }
        if (categoryId == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeInt(categoryId);
        }
        if (seasonId == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeInt(seasonId);
        }
        if (seasonContentId == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeInt(seasonContentId);
        }
        if (seriesId == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeInt(seriesId);
        }
        if (seriesContentId == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeInt(seriesContentId);
        }
        if (contractStart == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeInt(contractStart);
        }
        if (isVisible == null) {
            // Booleans need three states, so 0x02 marks null next to 0x00 for false and 0x01 for
            // true; a plain two-value byte would turn null into false.
            dest.writeByte((byte) (0x02));
        } else {
            dest.writeByte((byte) (isVisible ? 0x01 : 0x00));
        }
        if (asNew == null) {
            dest.writeByte((byte) (0x02));
        } else {
            dest.writeByte((byte) (asNew ? 0x01 : 0x00));
        }
        dest.writeString(urlPictures);
        dest.writeString(type);
        dest.writeString(parentCategoryId);
        dest.writeString(ordering);
        dest.writeString(name);
        dest.writeString(contentType);
        dest.writeString(contentTitle);
        dest.writeString(categoryType);
        dest.writeString(categoryName);
        dest.writeString(categoryDBName);
        dest.writeString(advTags);
        dest.writeString(pcLevelVod);
        dest.writeString(isUpcomingContent);
        dest.writeString(disAllowedAdv);
        // A null list writes only 0x00. A non-null list writes 0x01 and then writeList, which
        // passes each element through Parcel.writeValue, so each element must be a type Parcel can
        // write.
        if (contentList == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(contentList);
        }
        if (categoryList == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(categoryList);
        }
        if (programList == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(programList);
        }
        // The JSON is written as compact text behind a presence byte. Re-parsing it on the reading
        // side is why toString output can be restored after a Parcel round trip.
        if (json == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeString(json.toString());
        }
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Category> CREATOR = new Parcelable.Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
