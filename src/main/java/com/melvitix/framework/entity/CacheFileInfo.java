/*
 * Plain record for one cached zip archive: name, length, MD5, password, version, download
 * location, update flags and last access time, all held as strings. Each field starts as an empty
 * string, so a getter returns "" until a setter stores another value, null included.
 */
package com.melvitix.framework.entity;

public class CacheFileInfo {

	private String FileName = "";
	private String FileLenth = "";
	private String FileMD5 = "";
	/**
	 * Password handed to the zip utilities by CacheManager when it lists or reads entries of this
	 * archive.
	 */
	private String FilePassword = "";
	private String FileVersion = "";
	private String FileDownloadUrl = "";
	private String FileUpdateStatus = "";
	private String FileForceUpdateStatus = "";
	/**
	 * CacheManager.getCacheFile stamps this with the current time and writes the record back each
	 * time an entry is read from the archive.
	 */
	private String FileLastAccessTime = "";

	public String getFileLastAccessTime() {
		return FileLastAccessTime;
	}

	public void setFileLastAccessTime(String fileLastAccessTime) {
		FileLastAccessTime = fileLastAccessTime;
	}

	public String getFileName() {
		return FileName;
	}

	public void setFileName(String fileName) {
		FileName = fileName;
	}

	public String getFileLenth() {
		return FileLenth;
	}

	public void setFileLenth(String fileLenth) {
		// Concatenating with "" turns a null argument into the text "null", so unlike the other
		// setters this one never stores null.
		FileLenth = fileLenth+"";
	}

	public String getFileMD5() {
		return FileMD5;
	}

	public void setFileMD5(String fileMD5) {
		FileMD5 = fileMD5;
	}

	public String getFilePassword() {
		return FilePassword;
	}

	public void setFilePassword(String filePassword) {
		FilePassword = filePassword;
	}

	public String getFileVersion() {
		return FileVersion;
	}

	public void setFileVersion(String fileVersion) {
		FileVersion = fileVersion;
	}

	public String getFileDownloadUrl() {
		return FileDownloadUrl;
	}

	public void setFileDownloadUrl(String fileDownloadUrl) {
		FileDownloadUrl = fileDownloadUrl;
	}

	public String getFileUpdateStatus() {
		return FileUpdateStatus;
	}

	public void setFileUpdateStatus(String fileUpdateStatus) {
		FileUpdateStatus = fileUpdateStatus;
	}

	public String getFileForceUpdateStatus() {
		return FileForceUpdateStatus;
	}

	public void setFileForceUpdateStatus(String fileForceUpdateStatus) {
		FileForceUpdateStatus = fileForceUpdateStatus;
	}
}
