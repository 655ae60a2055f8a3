package com.zalnono.vanilla.ui.download.model;

/**
 * Plain holder for a cluster's name, type and priority. Strings start null and priority starts at
 * 0, and no setter checks its value.
 */
public class ClusterData {
	private String clusterName;
	private String clusterType;
	/**
	 * Stays 0 until set. No range or ordering rule is enforced here.
	 */
	private int clusterPriority;

	/**
	 * @return the clusterName
	 */
	public String getClusterName() {
		return clusterName;
	}

	/**
	 * @param clusterName
	 *            the clusterName to set
	 */
	public void setClusterName(String clusterName) {
		this.clusterName = clusterName;
	}

	/**
	 * @return the clusterPriority
	 */
	public int getClusterPriority() {
		return clusterPriority;
	}

	/**
	 * @param clusterPriority
	 *            the clusterPriority to set
	 */
	public void setClusterPriority(int clusterPriority) {
		this.clusterPriority = clusterPriority;
	}

	/**
	 * @return the clusterType
	 */
	public String getClusterType() {
		return clusterType;
	}

	/**
	 * @param clusterType
	 *            the clusterType to set
	 */
	public void setClusterType(String clusterType) {
		this.clusterType = clusterType;
	}

}
