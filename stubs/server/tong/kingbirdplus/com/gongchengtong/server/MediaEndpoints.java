/*
 * Stand-in server (see StandInServer): photos, signatures and push. Uploads and downloads are in
 * UploadEndpoints; here only the face check the signing screen runs on its face photo. Data (seed-media.json):
 *   faces {id, userId, faceId}   (the faces registered for comparison; a user without one never matches)
 */
package tong.kingbirdplus.com.gongchengtong.server;

import com.google.gson.JsonObject;

import static tong.kingbirdplus.com.gongchengtong.server.StandInServer.Refused;
import static tong.kingbirdplus.com.gongchengtong.server.StandInServer.Req;
import static tong.kingbirdplus.com.gongchengtong.server.StandInServer.route;
import static tong.kingbirdplus.com.gongchengtong.server.StandInServer.store;

class MediaEndpoints {

    static void register() {
        route("sign/faceContrast", MediaEndpoints::faceContrast);
    }

    // {faceImage = projectFileUrl of an uploaded photo} → data = the faceId of the user's registered face
    static Object faceContrast(Req req) {
        if (!store().files.containsKey(req.param("faceImage"))) {
            throw new Refused(1, "面部照片不存在");
        }
        JsonObject face = store().find("faces", "userId", String.valueOf(req.userId()));
        if (face == null) {
            throw new Refused(1, "面部比对失败");
        }
        req.message = "比对成功";
        return face.get("faceId").getAsString();
    }
}
