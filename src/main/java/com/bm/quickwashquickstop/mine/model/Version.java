/*
 * Describes an available app update: version code and name, limit version, feature text, download
 * URL, size, MD5 and build number, set through the constructors and setters. Nothing here compares
 * versions or decides whether to update; the flags and numbers are only stored.
 */
package com.bm.quickwashquickstop.mine.model;

/**
 * 版本对象
 */
public class Version {
	private int mVersionCode;// 更新版本号

	private String mVersionName;// 更新版本名

	/**
	 * Held apart from isForceUpdate; no code here derives one from the other.
	 */
	private int mLimitVersion;// 硬更新版本号

	private String mVersionFeature;// 更新特性

	private String mApkUrl;// apk的下载地址（通过apk底包获取）

	private long mVersionApkSize;// apk的大小（通过补丁文件获取，以byte为单位）

	private String mVersionMD5;// apk的MD5碼

	private int mBuild;// 编译版本号
	
	private boolean isForceUpdate;//强制升级 

	@Override
	public String toString() {
		// Prints only code, feature, size and MD5, leaving name, URL, build and update flags out
		// of log output.
		return "VersionCode::" + mVersionCode + "----VersionFeatrue::"
				+ mVersionFeature + "------VersionApkSize::" + mVersionApkSize
				+ "-----VersionMD5::" + mVersionMD5;
	}

	/**
	 * Leaves every field at its default: 0 for numbers, null for strings and false for
	 * isForceUpdate.
	 */
	public Version() {
	}

	/**
	 * Sets only four fields; name, limit version, URL, build and the force flag stay default until
	 * their setters run.
	 */
	public Version(int versionCode, String versionFeatrue, long versionApkSize,
			String versionMD5) {
		this.mVersionCode = versionCode;
		this.mVersionFeature = versionFeatrue;
		this.mVersionApkSize = versionApkSize;
		this.mVersionMD5 = versionMD5;
	}
	
	public int getVersionCode() {
		return mVersionCode;
	}

	public void setVersionCode(int mVersionCode) {
		this.mVersionCode = mVersionCode;
	}

	public void setVersionName(String mVersionName) {
		this.mVersionName = mVersionName;
	}

	public String getVersionName() {
		return mVersionName;
	}

	public int getLimitVersion() {
		return mLimitVersion;
	}

	public void setLimitVersion(int mLimitVersion) {
		this.mLimitVersion = mLimitVersion;
	}

	public String getVersionFeature() {
		return mVersionFeature;
	}

	public void setVersionFeature(String mVersionFeatrue) {
		this.mVersionFeature = mVersionFeatrue;
	}

	public long getVersionApkSize() {
		return mVersionApkSize;
	}

	public void setVersionApkSize(long mVersionApkSize) {
		this.mVersionApkSize = mVersionApkSize;
	}

	public String getVersionMD5() {
		return mVersionMD5;
	}

	public void setVersionMD5(String mVersionMD5) {
		this.mVersionMD5 = mVersionMD5;
	}

	public void setBuild(int mBuild) {
		this.mBuild = mBuild;
	}

	public int getBuild() {
		return mBuild;
	}

	public void setApkUrl(String mApkUrl) {
		this.mApkUrl = mApkUrl;
	}

	public String getApkUrl() {
		return mApkUrl;
	}

	public boolean isForceUpdate() {
		return isForceUpdate;
	}

	public void setForceUpdate(boolean isForceUpdate) {
		this.isForceUpdate = isForceUpdate;
	}
}
