// Stand-in for the CFCA PDF reader core (not served by any registry; the real one renders with a
// native engine). It opens the file, reports its page count and page size and draws plain pages
// (white, framed, with the page number); see core/CFCAPDFDocument.
package com.lorvatix.mobile.pdfreader.core;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 打开的 PDF 文档。页数取自文件中的页面对象（/Type /Page），找不到时取页面树的 /Count；页面大小取第一个
 * /MediaBox（缺省为 A4，595×842 点）。calculateOptimal 按控件大小排版：竖向连续阅读时页宽等于控件宽度，
 * 横向单页时整页放入控件，页面之间留出间距。本替身不解密，加了密码的文件不能打开。
 */
public class CFCAPDFDocument {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern COUNT = Pattern.compile("/Count\\s+(\\d+)");
    private static final Pattern MEDIA_BOX = Pattern.compile(
            "/MediaBox\\s*\\[\\s*(-?[\\d.]+)\\s+(-?[\\d.]+)\\s+(-?[\\d.]+)\\s+(-?[\\d.]+)\\s*\\]");
    private static final float DEFAULT_WIDTH = 595f;
    private static final float DEFAULT_HEIGHT = 842f;
    private static final float SPACING_DP = 8f;

    private final String filePath;
    private final String fileHash;
    private final int pages;
    private final float originalWidth;
    private final float originalHeight;
    private final boolean needsPassword;
    private boolean closed = false;

    private float optimalZoom = 1f;
    private float pageWidth;
    private float pageHeight;
    private float spacing;

    private CFCAPDFDocument(String filePath, String fileHash, int pages, float width, float height, boolean needsPassword) {
        this.filePath = filePath;
        this.fileHash = fileHash;
        this.pages = pages;
        this.originalWidth = width;
        this.originalHeight = height;
        this.needsPassword = needsPassword;
        this.pageWidth = width;
        this.pageHeight = height;
    }

    /**
     * 打开文件：不是 PDF、没有页面或需要密码时抛出 IOException
     */
    public static CFCAPDFDocument open(String path, String password) throws IOException {
        File file = new File(path);
        byte[] data = readAll(file);
        String text = new String(data, Charset.forName("ISO-8859-1"));
        if (!text.startsWith("%PDF-")) {
            throw new IOException("Not a PDF file: " + path);
        }
        // The password argument is never read in this stub. Any file containing /Encrypt is
        // refused here, so a document that does open always reports needsPassword as false.
        boolean encrypted = text.contains("/Encrypt");
        if (encrypted) {
            throw new IOException("Encrypted PDF files cannot be opened here: " + path);
        }
        int pages = 0;
        Matcher page = PAGE.matcher(text);
        while (page.find()) {
            pages++;
        }
        if (pages == 0) {
            Matcher count = COUNT.matcher(text);
            while (count.find()) {
                pages = Math.max(pages, Integer.parseInt(count.group(1)));
            }
        }
        if (pages == 0) {
            throw new IOException("No pages found in " + path);
        }
        float width = DEFAULT_WIDTH;
        float height = DEFAULT_HEIGHT;
        Matcher box = MEDIA_BOX.matcher(text);
        if (box.find()) {
            float w = Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1));
            float h = Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2));
            if (w > 0 && h > 0) {
                width = w;
                height = h;
            }
        }
        String hash = file.getAbsolutePath() + ":" + file.length() + ":" + file.lastModified();
        return new CFCAPDFDocument(file.getAbsolutePath(), hash, pages, width, height, encrypted);
    }

    private static byte[] readAll(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            return data;
        } finally {
            in.close();
        }
    }

    /**
     * 按控件大小排版
     */
    public void calculateOptimal(Context context, float viewWidth, float viewHeight, boolean vertical) {
        spacing = SPACING_DP * context.getResources().getDisplayMetrics().density;
        if (vertical) {
            optimalZoom = viewWidth / originalWidth;
        } else {
            optimalZoom = Math.min(viewWidth / originalWidth, viewHeight / originalHeight);
        }
        pageWidth = originalWidth * optimalZoom;
        pageHeight = originalHeight * optimalZoom;
    }

    public int getPages() {
        return pages;
    }

    /**
     * The page argument is ignored in this stub. Every page reports the size of the first
     * /MediaBox found (or A4), scaled by the last calculateOptimal call. getPageHeight does the
     * same.
     */
    public float getPageWidth(int page) {
        return pageWidth;
    }

    public float getPageHeight(int page) {
        return pageHeight;
    }

    private float slot(boolean vertical) {
        return (vertical ? pageHeight : pageWidth) + spacing;
    }

    /**
     * 页面左上角到文档起点的距离（含页面前的间距）
     */
    public float getPageOffset(int page, boolean vertical) {
        return page * slot(vertical) + spacing;
    }

    /**
     * 页面所在格（含前面的间距）的起点
     */
    public float getPageOffsetWithoutMargin(int page, boolean vertical) {
        return page * slot(vertical);
    }

    public float getDocumentSize(boolean vertical) {
        return pages * slot(vertical) + spacing;
    }

    /**
     * 文档位置 offset 所在的页码
     */
    public int getPage(float offset, boolean vertical) {
        float slot = slot(vertical);
        int page = slot <= 0 ? 0 : (int) Math.floor(offset / slot);
        return Math.max(0, Math.min(pages - 1, page));
    }

    public float getOptimalZoom(int page) {
        return optimalZoom;
    }

    /**
     * Fixed at 1 in this stub, whatever the page.
     */
    public float getOriginalZoom(int page) {
        return 1f;
    }

    /**
     * 点击页面：本替身不识别签名域，总是普通位置
     */
    public PassClickResult passClickEvent(int page, float x, float y) {
        return PassClickResult.DEFAULT;
    }

    public String getFilePath() {
        return filePath;
    }

    public Object getFileHash() {
        return fileHash;
    }

    public boolean needsPassword() {
        return needsPassword;
    }

    /**
     * Only sets a flag. readAll already read the whole file and closed its stream during open, so
     * this stub holds nothing else to release.
     */
    public void closeDocument() {
        closed = true;
    }
}
