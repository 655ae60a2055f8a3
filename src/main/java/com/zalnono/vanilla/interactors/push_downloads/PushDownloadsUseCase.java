/*
 * Empty public interface that the push-download scheduler implements.
 */
package com.zalnono.vanilla.interactors.push_downloads;

public interface PushDownloadsUseCase {

}
