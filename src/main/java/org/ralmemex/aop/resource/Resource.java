/*
 * Wraps a Spring Resource and turns its checked IOExceptions into unchecked ones through
 * ExceptionWrapUtils.wrap. The constructor derives a description from the file part of the
 * resource URL. The getters delegate to the wrapped resource. getPath yields the entry path inside
 * a jar URL, or the filesystem path otherwise.
 */
package org.ralmemex.aop.resource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;

import org.apache.commons.lang3.StringUtils;
import org.ralmemex.exception.ExceptionWrapUtils;
import org.springframework.util.ResourceUtils;

public class Resource {

    private static final String NESTED_PREFIX = "nested:";

    private final org.springframework.core.io.Resource resource;

    /**
     * Stays null when the resource is null, its URL cannot be read, or the file part is blank.
     */
    private String description;

    public Resource(org.springframework.core.io.Resource resource) {
        this.resource = resource;
        if (resource != null) {
            String file = null;
            try {
                // URL.getFile gives path plus query; for jar:file:/app.jar!/a.txt that is
                // file:/app.jar!/a.txt.
                file = resource.getURL().getFile();
            } catch (IOException ignored) {

            }
            if (StringUtils.isNotBlank(file)) {
                // Strips a leading "file:", turning file:/app.jar!/a.txt into /app.jar!/a.txt. A
                // leading "nested:" is then checked and removed too, in that order.
                if (file.startsWith(ResourceUtils.FILE_URL_PREFIX)) {
                    file = file.substring(ResourceUtils.FILE_URL_PREFIX.length());
                }
                if (file.startsWith(NESTED_PREFIX)) {
                    file = file.substring(NESTED_PREFIX.length());
                }
                this.description = file;
            }
        }
    }

    public URL getUrl() {
        try {
            return this.resource.getURL();
        } catch (IOException e) {
            throw ExceptionWrapUtils.wrap(e);
        }
    }

    public String getDescription() {
        return this.description;
    }

    public InputStream getInputStream() {
        try {
            return this.resource.getInputStream();
        } catch (IOException e) {
            throw ExceptionWrapUtils.wrap(e);
        }
    }

    public URI getUri() {
        try {
            return this.resource.getURI();
        } catch (IOException e) {
            throw ExceptionWrapUtils.wrap(e);
        }
    }

    public File getFile() {
        try {
            return this.resource.getFile();
        } catch (IOException e) {
            throw ExceptionWrapUtils.wrap(e);
        }
    }

    public long lastModified() {
        try {
            return this.resource.lastModified();
        } catch (IOException e) {
            throw ExceptionWrapUtils.wrap(e);
        }
    }

    public long contentLength() {
        try {
            return this.resource.contentLength();
        } catch (IOException e) {
            throw ExceptionWrapUtils.wrap(e);
        }
    }

    public boolean isFile() {
        return this.resource.isFile();
    }

    /**
     * 获取文件名称，带后缀
     */
    public String getFileName() {
        return this.resource.getFilename();
    }

    /**
     * 获取文件路径，位于jar内时为jar内的路径
     */
    public String getPath() {
        String path = this.getUrl().getPath();
        int index = path.lastIndexOf(ResourceUtils.JAR_URL_SEPARATOR);
        // lastIndexOf takes the innermost jar separator: path file:/app.jar!/conf/a.yml yields
        // conf/a.yml. Without a separator, getFile is used, which fails wrapped if the resource is
        // not on the filesystem.
        return (index >= 0 ? path.substring(index + ResourceUtils.JAR_URL_SEPARATOR.length()) : this.getFile().getPath());
    }
}
