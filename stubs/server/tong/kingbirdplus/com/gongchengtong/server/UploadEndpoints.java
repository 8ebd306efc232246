/*
 * Stand-in server (see StandInServer): uploads keep the bytes in memory and answer their path; the bytes
 * come back from GET /file/<path> (at the root, as UrlCollection.getBaseFileUrl() builds it) and from
 * GET upload/fileDownload?filePath=&fileName= (each value URL-encoded twice by the app). A file that the seed
 * names but holds no bytes of is made on first asking (seeded()).
 */
package tong.kingbirdplus.com.gongchengtong.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import static tong.kingbirdplus.com.gongchengtong.server.StandInServer.Refused;
import static tong.kingbirdplus.com.gongchengtong.server.StandInServer.Req;
import static tong.kingbirdplus.com.gongchengtong.server.StandInServer.Upload;
import static tong.kingbirdplus.com.gongchengtong.server.StandInServer.route;
import static tong.kingbirdplus.com.gongchengtong.server.StandInServer.store;

class UploadEndpoints {

    private static final java.util.List<String> IMAGES = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");

    static void register() {
        // with watermark (ByDot) or without: the stand-in draws none, so both keep the bytes as sent
        route("upload/uploadImageByDot", UploadEndpoints::upload);
        route("upload/uploadImage", UploadEndpoints::upload);
        route("upload/uploadFile", UploadEndpoints::upload);
        StandInServer.raw(StandInServer.CONTEXT + "upload/fileDownload", UploadEndpoints::download);
        StandInServer.raw("/file/", UploadEndpoints::file);
    }

    // multipart {file, lat?, lng?} → UploadImageModel.Bean / OfflineFileInfo fields
    static Object upload(Req req) {
        Upload up = req.files.get("file");
        if (up == null) {
            throw new Refused(1, "没有上传文件");
        }
        int dot = up.fileName.lastIndexOf('.');
        String suffix = dot < 0 ? "" : up.fileName.substring(dot + 1).toLowerCase();
        String path = "/upload/" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/" + store().nextId()
                + (suffix.isEmpty() ? "" : "." + suffix);
        store().files.put(path, up.bytes);
        boolean image = IMAGES.contains(suffix);
        String size = String.valueOf(up.bytes.length); // a count of bytes, as the file rows read it
        JsonObject data = new JsonObject();
        data.addProperty("fileName", up.fileName);
        data.addProperty("fileSize", size);
        data.addProperty("projectFileSize", size);
        data.addProperty("projectFileUrl", path);
        data.addProperty("waterPath", image ? path : "");
        data.addProperty("thumbnailUrl", image ? path : "");
        data.addProperty("suffixName", suffix);
        data.addProperty("lat", req.param("lat"));
        data.addProperty("lng", req.param("lng"));
        req.message = "上传成功";
        return data;
    }

    // GET upload/fileDownload?filePath=&fileName=: the server's query decoding leaves one level, decode it again
    static void download(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        StandInServer.parseForm(ex.getRequestURI().getRawQuery(), q);
        String path = URLDecoder.decode(q.getOrDefault("filePath", ""), "UTF-8");
        String name = URLDecoder.decode(q.getOrDefault("fileName", ""), "UTF-8");
        int file = path.indexOf("/file/");
        if (path.startsWith("http") && file >= 0) {
            path = path.substring(file + "/file".length());
        }
        byte[] bytes = seeded(path);
        if (bytes == null) {
            StandInServer.send(ex, 404, "text/plain;charset=UTF-8", ("no file " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        ex.getResponseHeaders().set("Content-Disposition", "attachment;filename*=UTF-8''" + URLEncoder.encode(name, "UTF-8").replace("+", "%20"));
        StandInServer.send(ex, 200, "application/octet-stream", bytes);
    }

    // GET /file/<path>
    static void file(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/file".length());
        byte[] bytes = seeded(path);
        if (bytes == null) {
            StandInServer.send(ex, 404, "text/plain;charset=UTF-8", ("no file " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String suffix = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
        String type = IMAGES.contains(suffix) ? "image/" + (suffix.equals("jpg") ? "jpeg" : suffix)
                : suffix.equals("mp4") ? "video/mp4" : "application/octet-stream";
        StandInServer.send(ex, 200, type, bytes);
    }

    /**
     * The bytes kept at path; else, for a file that a seeded row names (its projectFileUrl, thumbnailUrl,
     * waterPath or url), content made from that row and kept: an image in one colour for a picture, the
     * file's name over and over for any other file, filled out to the row's projectFileSize (8 KB if none).
     */
    static byte[] seeded(String path) throws IOException {
        synchronized (store()) {
            byte[] bytes = store().files.get(path);
            JsonObject row = bytes == null && !path.isEmpty() ? row(store().data, path) : null; // a row's empty url names no file
            if (row == null) {
                return bytes;
            }
            String suffix = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
            String size = row.has("projectFileSize") ? row.get("projectFileSize").getAsString() : "";
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (IMAGES.contains(suffix)) {
                BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = image.createGraphics();
                g.setColor(new Color(path.hashCode() & 0xFFFFFF));
                g.fillRect(0, 0, 64, 64);
                g.dispose();
                ImageIO.write(image, suffix.equals("jpg") ? "jpeg" : suffix, out);
            }
            String name = row.has("fileName") ? row.get("fileName").getAsString() : row.has("name") ? row.get("name").getAsString() : path;
            byte[] fill = (name + "\n").getBytes(StandardCharsets.UTF_8);
            for (int want = size.matches("\\d+") ? Integer.parseInt(size) : 8192; out.size() < want; ) {
                out.write(fill, 0, Math.min(fill.length, want - out.size()));
            }
            bytes = out.toByteArray();
            store().files.put(path, bytes);
            return bytes;
        }
    }

    /** The seeded row (anywhere in the data) that names this file, or null. */
    private static JsonObject row(JsonElement e, String path) {
        if (e.isJsonArray()) {
            for (JsonElement c : e.getAsJsonArray()) {
                JsonObject found = row(c, path);
                if (found != null) {
                    return found;
                }
            }
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> c : e.getAsJsonObject().entrySet()) {
                if (Arrays.asList("projectFileUrl", "thumbnailUrl", "waterPath", "url").contains(c.getKey())
                        && c.getValue().isJsonPrimitive() && c.getValue().getAsString().equals(path)) {
                    return e.getAsJsonObject();
                }
                JsonObject found = row(c.getValue(), path);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
