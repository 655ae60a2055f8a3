/*
 * Models one strip of a page: a layout name, a label held in Metadata, the address its items are
 * fetched from held in RetrieveItems, a list of actions and the tray contents loaded for it.
 * Strips come from JSON or from the two factories, buildEmpty and newInstance. Tray contents are
 * added after creation through setTrayResponse or addTrayItems. Equality and hashing use only
 * layout, label and uri, so a strip keeps the same identity as its tray contents fill in.
 */
package com.accenture.avs.sdk.data_layer.models.page;

import android.text.TextUtils;

import com.accenture.avs.sdk.data_layer.models.tray.TrayContent;
import com.accenture.avs.sdk.data_layer.models.tray.TrayResponse;

import java.util.ArrayList;
import java.util.List;

public class AvsStrip{
    protected static final String DEFAULT_LAYOUT = "LARGE_CARDS";

    private String layout;
    private List<Action> actions = new ArrayList<>();
    private Metadata metadata;
    private RetrieveItems retrieveItems;

    private List<TrayContent> trayContentList = new ArrayList<>();

    private String adBannerPosition;
    private String pageLabelText;

    /**
     * The argument must not be null, since equals is called on it; a null layout just gives false.
     */
    public boolean hasType(String type){
        return type.equals(layout);
    }

    public String getLayout(){
        return layout;
    }

    public Metadata getMetadata(){
        return metadata;
    }

    public List<Action> getActions(){
        return actions;
    }

    /**
     * Holds the instance lock while appending; a null response is ignored and leaves the list
     * unchanged.
     */
    public synchronized void setTrayResponse(TrayResponse response){
        if(null == response) return;
        trayContentList.addAll(response.getContainers());
    }

    /**
     * For each incoming item, an existing entry with the same content id is removed and its
     * prime-time flag is copied onto the incoming item, then all incoming items are appended.
     * Example: list [A(id 1, prime time), B(id 2)] plus [A'(id 1)] becomes [B, A'], with A' marked
     * prime time.
     */
    public void addTrayItems(List<TrayContent> items){
        for(TrayContent item : items){
            for (int i = 0; i < trayContentList.size(); i++) {
                if(trayContentList.get(i).getContentId() == item.getContentId()){
                    item.setPrimeTime(trayContentList.remove(i).isPrimeTime());
                }
            }
        }
        trayContentList.addAll(items);
    }

    public boolean hasContinueWatchingItems(){
        for (TrayContent trayContent : trayContentList) {
            if(trayContent.isContinueWatching()){
                return true;
            }
        }
        return false;
    }

    public List<TrayContent> getTrayContents(){
        return trayContentList;
    }

    /**
     * Never returns null, which equals and hashCode rely on.
     */
    public String getLabel(){
        return (metadata == null || metadata.getLabel() == null) ? "" : metadata.getLabel();
    }

    /**
     * The layout doubles as the label, and retrieveItems gets no uri, so hasNotEmptyUrl is false
     * for the result.
     */
    public static AvsStrip buildEmpty(String layout) {
        AvsStrip ret = new AvsStrip();
        ret.metadata = new Metadata();
        ret.metadata.setLabel(layout);
        ret.layout = layout;
        ret.retrieveItems = new RetrieveItems();
        return ret;
    }

    public void setAdBannerPosition(String adBannerPosition) {
        this.adBannerPosition = adBannerPosition;
    }

    public String getAdBannerPosition() {
        return adBannerPosition;
    }

    public void setPageLabelText(String pageLabelText) {
        this.pageLabelText = pageLabelText;
    }

    public String getPageLabelText() {
        return pageLabelText;
    }

    public boolean hasNotEmptyTray(){
        return !getTrayContents().isEmpty();
    }

    public boolean hasNotEmptyUrl(){
        return retrieveItems != null && !TextUtils.isEmpty(retrieveItems.getUri());
    }

    /**
     * A missing retrieveItems or a null uri both become an empty string, so callers and equals
     * never see null.
     */
    public String getUri(){
        return retrieveItems == null ? "" : (retrieveItems.getUri() == null ? "" : retrieveItems.getUri());
    }

    /**
     * Only the first action is checked; an empty list, a null first action or an empty uri all
     * give false.
     */
    public boolean actionContains(String str){
        List<Action> actions = getActions();

        if (actions == null || actions.isEmpty()) return false;

        Action action = actions.get(0);

        if(action == null) return false;

        String actionStr = action.getUri();
        return !TextUtils.isEmpty(actionStr) && actionStr.contains(str);
    }

    /**
     * Always uses the LARGE_CARDS layout whatever type is passed; type is stored only in
     * retrieveItems.
     */
    public static AvsStrip newInstance(String label, String type, String uri) {
        AvsStrip strip = new AvsStrip();
        String layout = DEFAULT_LAYOUT;
        strip.layout = layout;
        strip.metadata = new Metadata();
        strip.metadata.setLabel(label);
        strip.retrieveItems = new RetrieveItems();
        strip.retrieveItems.setType(type);
        strip.retrieveItems.setUri(uri);
        return strip;
    }

    /**
     * Two strips are equal when layout, label and uri all match; null layouts match only each
     * other, and a missing label or uri counts the same as an empty one.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o){
            return true;
        }
        if (!(o instanceof AvsStrip)) {
            return false;
        }
        AvsStrip other = (AvsStrip) o;

        String leftTitle = getLabel();
        String rightTitle = other.getLabel();
        String leftType = getLayout();
        String rightType = other.getLayout();
        String leftUri = getUri();
        String rightUri = other.getUri();
        if(!isSoftEqual(leftType, rightType) || !isSoftEqual(leftTitle, rightTitle) || !isSoftEqual(leftUri, rightUri)){
            return false;
        }
        return true;
    }

    /**
     * Built from the same three values as equals, with a null layout counting as 0, so equal
     * strips hash alike.
     */
    @Override
    public int hashCode() {
        int result = layout == null ? 0 : layout.hashCode();
        result = 31 * result + getLabel().hashCode();
        result = 31 * result + getUri().hashCode();
        return result;
    }

    private static boolean isSoftEqual(String left, String right) {
        if(left == null && right == null) {
            return true;
        } else if (left != null && right != null){
            return left.equals(right);
        } else {
            return false;
        }
    }

}
