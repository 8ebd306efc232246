/*
 * Stand-in server (see StandInServer): uploads keep the bytes in memory and answer their path; the bytes
 * come back from GET /file/<path> (at the root, as UrlCollection.getBaseFileUrl() builds it) and from
 * GET upload/fileDownload?filePath=&fileName= (each value URL-encoded twice by the app).
 */
package tong.kingbirdplus.com.gongchengtong.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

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
        String size = up.bytes.length < 1024 * 1024 ? String.format("%.2fKB", up.bytes.length / 1024.0)
                : String.format("%.2fMB", up.bytes.length / 1024.0 / 1024.0);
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
        byte[] bytes = store().files.get(path);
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
        byte[] bytes = store().files.get(path);
        if (bytes == null) {
            StandInServer.send(ex, 404, "text/plain;charset=UTF-8", ("no file " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String suffix = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
        String type = IMAGES.contains(suffix) ? "image/" + (suffix.equals("jpg") ? "jpeg" : suffix)
                : suffix.equals("mp4") ? "video/mp4" : "application/octet-stream";
        StandInServer.send(ex, 200, type, bytes);
    }
}
