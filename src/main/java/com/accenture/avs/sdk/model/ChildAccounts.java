/*
 * A ChildAccount list typed as ExcludingStringResultObj, adding no members of its own.
 */
package com.accenture.avs.sdk.model;

import com.accenture.avs.sdk.net.api.ExcludingStringResultObj;
import com.accenture.avs.sdk.objects.ChildAccount;

import java.util.ArrayList;

public class ChildAccounts extends ArrayList<ChildAccount> implements ExcludingStringResultObj {
}
