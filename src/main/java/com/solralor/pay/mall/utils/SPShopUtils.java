package com.solralor.pay.mall.utils;

import com.solralor.pay.mall.model.SPSpecPriceModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Lookups in a goods' spec price map. Its keys are the ids of the chosen spec items sorted by number
 * and joined with "_" (e.g. "12_31"); a lookup with a key that is not there gives the empty value.
 */
public class SPShopUtils {

    /**
     * The spec price key of the selected spec item ids, e.g. ["31", "12"] gives "12_31".
     */
    public static String getPriceModelKey(Collection<String> itemIds) {
        List<String> ids = new ArrayList<>(itemIds);
        Collections.sort(ids, (a, b) -> Long.compare(Long.parseLong(a), Long.parseLong(b)));
        StringBuilder key = new StringBuilder();
        for (String id : ids) {
            if (key.length() > 0) {
                key.append('_');
            }
            key.append(id);
        }
        return key.toString();
    }

    public static String getSpecImg(String key, Map<String, SPSpecPriceModel> specPriceMap) {
        SPSpecPriceModel model = find(key, specPriceMap);
        return model == null ? null : model.getSpecImg();
    }

    public static int getShopStoreCount(String key, Map<String, SPSpecPriceModel> specPriceMap) {
        SPSpecPriceModel model = find(key, specPriceMap);
        return model == null ? 0 : model.getStoreCount();
    }

    public static String getGoodsSku(String key, Map<String, SPSpecPriceModel> specPriceMap) {
        SPSpecPriceModel model = find(key, specPriceMap);
        return model == null ? null : model.getSku();
    }

    public static int getItemId(String key, Map<String, SPSpecPriceModel> specPriceMap) {
        SPSpecPriceModel model = find(key, specPriceMap);
        return model == null ? 0 : model.getItemId();
    }

    public static int getPromId(String key, Map<String, SPSpecPriceModel> specPriceMap) {
        SPSpecPriceModel model = find(key, specPriceMap);
        return model == null ? 0 : model.getPromId();
    }

    private static SPSpecPriceModel find(String key, Map<String, SPSpecPriceModel> specPriceMap) {
        return specPriceMap == null || key == null ? null : specPriceMap.get(key);
    }
}
