/*
 * Maps each construction-site hazard description to the safety precautions shown for it, held in
 * one shared instance. The map is filled when the instance is built, and getContent looks up the
 * precaution text for a hazard key.
 */
package tong.kingbirdplus.com.gongchengtong.sql.offline;

import java.util.HashMap;
import java.util.Map;

public class SafeContentUtils {


    /**
     * Public and mutable, so other code can replace or clear it; getContent refills it with the
     * same entries when it is null.
     */
    public Map<String, String> safeMap;

    {
        if (safeMap == null) {
            safeMap = new HashMap<>();
            safeMap.put("施工作业区域位于道路、河流、山体周边", "请施工队长组织施工人员进行施工区域的围挡，" +
                    "施工人员必须配安全帽、反光衣、在施工区域来车方向50米处设置施工警示标志。");
            safeMap.put("施工作业区域包括有限空间", "请施工队长组织施工人员进行环境气体检测，机械通风换气，配备呼吸保护器具，具备专业应急救援措施，施工期间禁止吸烟。");
            safeMap.put("有易燃、易爆、腐蚀品存放（包括加油、加汽站）", "禁止吸烟、禁止携带明火或者易燃物品、禁止穿戴易产生静电的衣物通过该区域。");
            safeMap.put("施工作业区域内有高压输电线下区域施工", "请施工队长组织施工人员配戴安全帽、穿防电隔离衣、禁止施工人员挽起衣袖。 ");
            safeMap.put("施工作业为山体施工", "请施工队长组织施工人员穿防滑垫，戴安全帽，有序登山。");
            safeMap.put("施工作业区域内有强电力系统分布网", "请施工队长组织施工人员配戴安全帽、穿防电隔离衣、禁止施工队将衣袖挽起，非专业人士禁止触碰电力系统。");
            safeMap.put("施工作业区域位于矿场、河流、学校、医院附近", "请施工队长组织实施施工作业区域围挡，注意行人不规则通行及观望人群安全。");
            safeMap.put("有国防电、光缆、电力、燃气、水利等地下设施", "如在施工前有不确定因素并发时请联系相关单位负责人，特别是新建顶管、管道时不要盲目施工。");
            safeMap.put("施工作业主要为电杆、电力杆等施工", "施工人员必须配戴安全帽、反光衣，施工光缆挂钩时光缆滑轮车、防降锁必须配备齐全。");
            safeMap.put("施工区域为电梯井道", "需要电梯工全程配合操控电梯。");
            safeMap.put("施工区域为楼顶平台", "注意防风、清理施工环境、防电、防坠落、防坠物。");
            safeMap.put("施工作业为有源设备安装", "施工人员应持证上岗，进行工前施工器具的安全检查，禁止吸烟。");
            safeMap.put("施工环境为夜间作业", "在施工范围内设置护栏、交通标志、安全警示牌、警戒灯等，设备有专人看护，施工人员、器具、设备悬挂黄色反光标识。");
        }
    }

    private SafeContentUtils() {

    }

    public static SafeContentUtils getIns() {
        return CreateSafeContentUtils.instance;
    }

    /**
     * The JVM builds the instance on first access to this holder class, once and under
     * class-initialisation locking.
     */
    static class CreateSafeContentUtils {
        static SafeContentUtils instance = new SafeContentUtils();
    }

    /**
     * Returns the precaution for an exact key match, or null when the key is null or is not one of
     * the thirteen entries.
     */
    public String getContent(String key) {
        // Rebuilds the same thirteen entries if the field was set to null after construction, so
        // the lookup below never runs on a null map.
        if (safeMap == null) {
            safeMap = new HashMap<>();
            safeMap.put("施工作业区域位于道路、河流、山体周边", "请施工队长组织施工人员进行施工区域的围挡，" +
                    "施工人员必须配安全帽、反光衣、在施工区域来车方向50米处设置施工警示标志。");
            safeMap.put("施工作业区域包括有限空间", "请施工队长组织施工人员进行环境气体检测，机械通风换气，配备呼吸保护器具，具备专业应急救援措施，施工期间禁止吸烟。");
            safeMap.put("有易燃、易爆、腐蚀品存放（包括加油、加汽站）", "禁止吸烟、禁止携带明火或者易燃物品、禁止穿戴易产生静电的衣物通过该区域。");
            safeMap.put("施工作业区域内有高压输电线下区域施工", "请施工队长组织施工人员配戴安全帽、穿防电隔离衣、禁止施工人员挽起衣袖。 ");
            safeMap.put("施工作业为山体施工", "请施工队长组织施工人员穿防滑垫，戴安全帽，有序登山。");
            safeMap.put("施工作业区域内有强电力系统分布网", "请施工队长组织施工人员配戴安全帽、穿防电隔离衣、禁止施工队将衣袖挽起，非专业人士禁止触碰电力系统。");
            safeMap.put("施工作业区域位于矿场、河流、学校、医院附近", "请施工队长组织实施施工作业区域围挡，注意行人不规则通行及观望人群安全。");
            safeMap.put("有国防电、光缆、电力、燃气、水利等地下设施", "如在施工前有不确定因素并发时请联系相关单位负责人，特别是新建顶管、管道时不要盲目施工。");
            safeMap.put("施工作业主要为电杆、电力杆等施工", "施工人员必须配戴安全帽、反光衣，施工光缆挂钩时光缆滑轮车、防降锁必须配备齐全。");
            safeMap.put("施工区域为电梯井道", "需要电梯工全程配合操控电梯。");
            safeMap.put("施工区域为楼顶平台", "注意防风、清理施工环境、防电、防坠落、防坠物。");
            safeMap.put("施工作业为有源设备安装", "施工人员应持证上岗，进行工前施工器具的安全检查，禁止吸烟。");
            safeMap.put("施工环境为夜间作业", "在施工范围内设置护栏、交通标志、安全警示牌、警戒灯等，设备有专人看护，施工人员、器具、设备悬挂黄色反光标识。");
        }
        return safeMap.get(key);
    }
}
