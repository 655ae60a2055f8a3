package com.zalnono.vanilla.ui.beans;

import java.io.Serializable;

/**
 * Base of the home screen's section beans, such as ContentSectionBean.
 */
public class HomeBean implements Serializable {
}
