/*
 * Models one subscribable feature decoded from JSON with Gson. The annotated fields hold its
 * status, type, start and end times, a "forever" value and the list of purchasable products, all
 * as raw strings. The nested Item enum links each feature's string key and numeric device code to
 * its title, description and logo resources. Product describes one purchase option, and the price
 * it reports depends on AppConfig.isChina(). A chosen product and an add flag are kept next to the
 * decoded data, and isProductAdd reads them back together.
 */
package com.syvilor.syvilor.data.entity;

import com.google.gson.annotations.SerializedName;
import com.syvilor.syvilor.R;
import com.syvilor.syvilor.base.AppConfig;

import java.util.List;

public class SubscribeItemData {
    /**
     * The Item enum reuses these keys. The same strings appear as prefixes of the JSON keys
     * SubscribeResponseData decodes. They must match exactly, because Item.getItem(String)
     * compares with equals, which is case-sensitive.
     */
    public static final String ITEM_BATTERY = "battery";
    public static final String ITEM_ACCELEROMETER = "gsensor";
    public static final String ITEM_GNSS = "gnss";
    public static final String ITEM_AGPS = "agps";
    public static final String ITEM_FLASH = "flash";
    public static final String ITEM_SDCARD = "sdcard";
    public static final String ITEM_AIRTRANS = "fsync";

    /**
     * Every annotated field except the list is a String, so times and the forever value reach
     * callers unparsed. A key missing from the JSON leaves its field null.
     */
    @SerializedName("status")
    private String mStatus;
    @SerializedName("type")
    private String mType;
    @SerializedName("s_time")
    private String mSTime;
    @SerializedName("e_time")
    private String mETime;
    @SerializedName("forever")
    private String mForever;
    @SerializedName("productList")
    private List<Product> mProductList;
    private int logoRes, descRes, titleRes;
    /**
     * setProductAdd replaces the selected product and the add flag together. setProduct changes
     * only the product and leaves the flag as it was.
     */
    private Product mProduct;
    private boolean mProductAdd;

    public int getTitleRes() {
        return titleRes;
    }

    public void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
    }

    public int getDescRes() {
        return descRes;
    }

    public void setDescRes(int descRes) {
        this.descRes = descRes;
    }

    public int getLogoRes() {
        return logoRes;
    }

    public void setLogoRes(int logoRes) {
        this.logoRes = logoRes;
    }

    public Product getProduct() {
        return mProduct;
    }

    public void setProduct(Product product) {
        mProduct = product;
    }

    /**
     * Returns true only when a product is present and the flag is set. For example,
     * setProductAdd(null, true) still reads false. A later setProduct(null) also turns a true
     * result false without clearing the flag.
     */
    public boolean isProductAdd() {
        return mProduct != null && mProductAdd;
    }

    public void setProductAdd(Product product, boolean add) {
        mProduct = product;
        mProductAdd = add;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public String getSTime() {
        return mSTime;
    }

    public void setSTime(String STime) {
        mSTime = STime;
    }

    public String getETime() {
        return mETime;
    }

    public void setETime(String ETime) {
        mETime = ETime;
    }

    public String getForever() {
        return mForever;
    }

    public void setForever(String forever) {
        mForever = forever;
    }

    public List<Product> getProductList() {
        return mProductList;
    }

    public void setProductList(List<Product> productList) {
        mProductList = productList;
    }

    /**
     * Each constant pairs the JSON string key with a numeric code reported by the device, plus
     * string and mipmap resource ids. The two getItem overloads look an Item up by either key.
     */
    public enum Item {
        BATTERY(ITEM_BATTERY, 1, R.string.subscribe_item_long_battery_title, R.string.subscribe_item_long_battery_desc, R.mipmap.ic_subscribe_logo_battery),
        ACCELEROMETER(ITEM_ACCELEROMETER, 2, R.string.subscribe_item_accelerometer_title, R.string.subscribe_item_accelerometer_desc, R.mipmap.ic_subscribe_logo_accelerometer),
        GNSS(ITEM_GNSS, 3, R.string.subscribe_item_gnss_title, R.string.subscribe_item_gnss_desc, R.mipmap.ic_subscribe_logo_gnss),
        AGPS(ITEM_AGPS, 4, R.string.subscribe_item_agnss_title, R.string.subscribe_item_agnss_desc, R.mipmap.ic_subscribe_logo_agnss),
        FLASH(ITEM_FLASH, 5, R.string.subscribe_item_flash_title, R.string.subscribe_item_flash_desc, R.mipmap.ic_subscribe_logo_flash),
        SDCARD(ITEM_SDCARD, 6, R.string.subscribe_item_sd_title, R.string.subscribe_item_sd_desc, R.mipmap.ic_subscribe_logo_sd),
        AIRTRANS(ITEM_AIRTRANS, 7, R.string.subscribe_item_airtrans_title, R.string.subscribe_item_airtrans_desc, R.mipmap.ic_subscribe_logo_airtrans);

        /**
         * Callers read these fields directly rather than through getters. type always equals one
         * of the ITEM_ constants above.
         */
        public String type;
        public int typeFromDevice;
        public int title;
        public int desc;
        public int logo;

        Item(String type, int typeFromDevice, int title, int desc, int logo) {
            this.type = type;
            this.typeFromDevice = typeFromDevice;
            this.title = title;
            this.desc = desc;
            this.logo = logo;
        }

        /**
         * Scans in declaration order and returns the first match, so getItem("gnss") yields GNSS.
         * An unknown key, a different case or null gives null, because equals with a null argument
         * is false.
         */
        public static Item getItem(String type) {
            Item[] values = Item.values();
            for (Item value : values) {
                if (value.type.equals(type)) {
                    return value;
                }
            }
            return null;
        }

        /**
         * Does the same scan by device code: getItem(3) yields GNSS. Any value outside 1 to 7,
         * such as 0 or 8, returns null, so callers must check the result.
         */
        public static Item getItem(int typeFromDevice) {
            Item[] values = Item.values();
            for (Item value : values) {
                if (value.typeFromDevice == typeFromDevice) {
                    return value;
                }
            }
            return null;
        }
    }


    /**
     * One purchase option from productList. Amounts, days and discount arrive as strings and are
     * never converted here.
     */
    public static class Product {
        @SerializedName("id")
        private String mId;
        @SerializedName("name")
        private String mName;
        /**
         * Each currency has two amounts: getOriginMoney reads RMB or USD, and getMoney reads
         * RMB_price or USD_price.
         */
        @SerializedName("RMB")
        private String mRMB;
        @SerializedName("USD")
        private String mUSD;
        @SerializedName("type")
        private String mType;
        @SerializedName("days")
        private String mDays;
        @SerializedName("discount")
        private String mDiscount;
        @SerializedName("create_time")
        private String mCreateTime;
        @SerializedName("update_time")
        private String mUpdateTime;
        @SerializedName("deltime")
        private String mDeltime;
        @SerializedName("RMB_price")
        private String mRMBPrice;
        @SerializedName("USD_price")
        private String mUSDPrice;
        @SerializedName("time_frame")
        private String mTimeFrame;
        @SerializedName("chinese_time_frame")
        private String mChineseTimeFrame;

        public String getId() {
            return mId;
        }

        public void setId(String id) {
            mId = id;
        }

        public String getName() {
            return mName;
        }

        public void setName(String name) {
            mName = name;
        }

        public String getRMB() {
            return mRMB;
        }

        public void setRMB(String RMB) {
            mRMB = RMB;
        }

        public String getUSD() {
            return mUSD;
        }

        public void setUSD(String USD) {
            mUSD = USD;
        }

        public String getType() {
            return mType;
        }

        public void setType(String type) {
            mType = type;
        }

        public String getDays() {
            return mDays;
        }

        public void setDays(String days) {
            mDays = days;
        }

        public String getDiscount() {
            return mDiscount;
        }

        public void setDiscount(String discount) {
            mDiscount = discount;
        }

        public String getCreateTime() {
            return mCreateTime;
        }

        public void setCreateTime(String createTime) {
            mCreateTime = createTime;
        }

        public String getUpdateTime() {
            return mUpdateTime;
        }

        public void setUpdateTime(String updateTime) {
            mUpdateTime = updateTime;
        }

        public String getDeltime() {
            return mDeltime;
        }

        public void setDeltime(String deltime) {
            mDeltime = deltime;
        }

        public String getRMBPrice() {
            return mRMBPrice;
        }

        public void setRMBPrice(String RMBPrice) {
            mRMBPrice = RMBPrice;
        }

        public String getUSDPrice() {
            return mUSDPrice;
        }

        public void setUSDPrice(String USDPrice) {
            mUSDPrice = USDPrice;
        }

        public String getTimeFrame() {
            return mTimeFrame;
        }

        public void setTimeFrame(String timeFrame) {
            mTimeFrame = timeFrame;
        }

        /**
         * Picks the currency by region on every call: RMB when AppConfig.isChina() is true,
         * otherwise USD. A null in the chosen field is returned unchanged.
         */
        public String getOriginMoney() {
            return AppConfig.isChina() ? mRMB : mUSD;
        }

        /**
         * Applies the same region switch to the *_price fields, so this and getOriginMoney always
         * answer in the same currency for a given region setting.
         */
        public String getMoney() {
            return AppConfig.isChina() ? mRMBPrice : mUSDPrice;
        }

        public String getChineseTimeFrame() {
            return mChineseTimeFrame;
        }

        public void setChineseTimeFrame(String chineseTimeFrame) {
            mChineseTimeFrame = chineseTimeFrame;
        }
    }
}
