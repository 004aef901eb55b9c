/*
 * Mutable holder for a version string, a class-name tag and a list of files, each file carrying
 * its path, modification time, type, raw bytes, size and base directory. The two-argument
 * constructor fills version and files and sets className to CLASS_NAME. The no-argument
 * constructor leaves every field null, so className stays null unless setClassName is called.
 * @ConstructorProperties on both parameterised constructors names the bean properties that their
 * arguments map to, in order.
 */
package com.ca.apm.acc.messaging.plugins;

import com.ca.apm.acc.copyright.Copyright;

import java.beans.ConstructorProperties;
import java.util.List;

@Copyright("Copyright (c) 2014 Example Vendor.  All rights reserved.")
public class ZippedContent {

  public static final String CLASS_NAME = "ZippedContent";

  private String version;

  private String className;

  private List<ZippedFile> files;

  public ZippedContent() {
  }

  @ConstructorProperties(value = {"version", "files"})
  public ZippedContent(final String version, final List<ZippedFile> files) {
    this.version = version;
    // className is not a parameter, so this constructor always stamps it with CLASS_NAME,
    // "ZippedContent".
    this.className = CLASS_NAME;
    this.files = files;
  }

  /**
   * The three-argument constructor leaves fileContent, fileSize and baseDir null; only their
   * setters fill them.
   */
  public static class ZippedFile {

    private String filePath;

    private Long modified;

    private String fileType;

    private byte[] fileContent;

    private Long fileSize;

    private String baseDir;

    public ZippedFile() {

    }

    @ConstructorProperties(value = {"filePath", "modified", "fileType"})
    public ZippedFile(final String filePath, final Long modified, final String fileType) {
      this.filePath = filePath;
      this.modified = modified;
      this.fileType = fileType;
    }

    public String getFilePath() {
      return filePath;
    }

    public void setFilePath(final String filePath) {
      this.filePath = filePath;
    }

    public String getFileType() {
      return fileType;
    }

    public void setFileType(final String fileType) {
      this.fileType = fileType;
    }

    /**
     * Returns the stored array itself, not a copy, so changes the caller makes to it show in this
     * object; final only stops subclasses overriding the getter.
     */
    public final byte[] getFileContent() {
      return fileContent;
    }

    public void setFileContent(final byte[] fileContent) {
      this.fileContent = fileContent;
    }

    public Long getModified() {
      return modified;
    }

    public void setModified(final Long modified) {
      this.modified = modified;
    }

    public Long getFileSize() {
      return fileSize;
    }

    public void setFileSize(final Long fileSize) {
      this.fileSize = fileSize;
    }

    public String getBaseDir() {
      return baseDir;
    }

    public void setBaseDir(final String baseDir) {
      this.baseDir = baseDir;
    }
  }

  public String getVersion() {
    return version;
  }

  public void setVersion(final String version) {
    this.version = version;
  }

  public String getClassName() {
    return className;
  }

  public void setClassName(final String className) {
    this.className = className;
  }

  public List<ZippedFile> getFiles() {
    return files;
  }

  public void setFiles(final List<ZippedFile> files) {
    this.files = files;
  }
}
