package com.zalnono.vanilla.ui.download.model;

/**
 * Profile part of the user's account (UserData.profileData). Nothing reads its fields yet, so it holds none.
 */
public class UserProfileData {
}
