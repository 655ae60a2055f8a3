/*
 * Holds the definition of one custom attribute. The is* flags are strings rather than booleans,
 * and the allowed and default values are untyped Objects.
 */
package com.accenture.avs.sdk.data_layer.models.response.properties;

/**
 * Description of a custom attribute.
 */
public class CustomAttribute {
    public Object allowedValues;
    public String attributeDataType;
    public String attributeLabel;
    public String attributeName;
    public long dataMaxLength;
    public Object defaultAttributeValue;
    public String isEditableByEndUser;
    public String isMandatory;
    public String isMasked;
    public String isOnlyForMasterAccount;
    public String isVisibleByEndUser;
}
