/*
 * Decides for each content item whether to show a rent icon: only for TVOD content the user has
 * neither an unexpired purchase for nor, when package data exists, a subscription to through a
 * shared package.
 */
package com.zalnono.vanilla.manager.rent_icon;

import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.objects.Content;
import com.accenture.avs.sdk.objects.Package;
import com.accenture.avs.sdk.objects.PurchaseTransaction;
import com.zalnono.vanilla.utils.TimeUtils;

import java.util.List;

public class UtilRentIcon {

    /**
     * A null content type gives false. Example: TVOD content in package 7 for a user who also has
     * package 7 gives false; with no shared package and no active transaction for its id, it gives
     * true. If either package list is null, only purchases are checked.
     */
    public static boolean showRentIcon(Content content, List<PurchaseTransaction> purchaseTransactions) {
        List<Package> userPackageList = null;
        if (UserBO.getInstance().getCurrentUserProfile() != null) {
            userPackageList = UserBO.getInstance().getCurrentUserProfile().getPackageList();
        }
        List<Package> packageList = content.getPackageList();

        if (content.getContentType() != null && isTVOD(content)) {
            if (packageList != null && userPackageList != null) {
                if (!isContentSubscribed(packageList) && !isContentPurchased(content, purchaseTransactions)) {
                    return true;
                }
            } else if (!isContentPurchased(content, purchaseTransactions)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Relies on the caller having confirmed a non-null current profile, because it fetches the
     * profile again for each content package.
     */
    private static boolean isContentSubscribed(List<Package> packageList) {
        for (Package aPackage : packageList) {
            for (Package userPackage : UserBO.getInstance().getCurrentUserProfile().getPackageList()) {
                if (userPackage.getPackageId() == aPackage.getPackageId()) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isTVOD(Content content) {
        return content.getContentType().equalsIgnoreCase("TVOD");
    }

    private static boolean isContentPurchased(Content content, List<PurchaseTransaction> transactions) {
        if (transactions != null) {
            for (PurchaseTransaction purchaseTransaction : transactions) {
                // Transaction content ids are strings parsed as ints, so a non-numeric id throws
                // NumberFormatException. A match counts only while its end date has not expired.
                if (content.getContentId() == Integer.parseInt(purchaseTransaction.getContentId())
                        && !TimeUtils.isContentExpired(purchaseTransaction.getEndDate())) {
                    return true;
                }
            }
        }
        return false;
    }
}
