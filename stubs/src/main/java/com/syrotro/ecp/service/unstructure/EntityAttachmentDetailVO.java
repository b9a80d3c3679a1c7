/* Stand-in for the maker's platform, which cannot be had: only the members this library calls. */
package com.syrotro.ecp.service.unstructure;

import java.io.File;
import java.io.Serializable;
import java.sql.Blob;

/** An attachment's content: its bytes as a Blob (database storage) or a file (file storage). */
public class EntityAttachmentDetailVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private transient Blob data;
    private long length;
    private File file;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Blob getData() {
        return data;
    }

    public void setData(Blob data) {
        this.data = data;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
