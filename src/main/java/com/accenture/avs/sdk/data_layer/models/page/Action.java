package com.accenture.avs.sdk.data_layer.models.page;

import com.accenture.avs.sdk.data_layer.models.menu.Actions;

/**
 * An action of a page strip, such as "onTitleClick" with the uri it opens, in the shape of a
 * menu's actions.
 */
public class Action extends Actions {
}
