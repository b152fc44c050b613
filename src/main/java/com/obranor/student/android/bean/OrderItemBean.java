/*
 * Describes one order: its number, title, status, amount and times, with nested payment, phone
 * number and product objects. The product nests its own image and a current and original price.
 * The class only exposes getters and is Serializable, so it can be carried between screens and
 * nested inside TicketBaseBean.
 */
package com.obranor.student.android.bean;

import java.io.Serializable;

public class OrderItemBean implements Serializable {

    private String orderNo;
    private String title;
    private int status;
    /**
     * createTime and payExpireTime are primitive longs, so a missing value reads as 0 rather than
     * null.
     */
    private long createTime;
    /**
     * amount is a double; binary floating point cannot hold most decimal amounts exactly, so round
     * before display or comparison.
     */
    private double amount;
    private long payExpireTime;
    private PaymentBean payment;
    private PhoneNumberBean phoneNumber;
    private ProductBean product;

    public String getOrderNo() {
        return orderNo;
    }

    public String getTitle() {
        return title;
    }

    public int getStatus() {
        return status;
    }

    public long getCreateTime() {
        return createTime;
    }

    public double getAmount() {
        return amount;
    }

    public long getPayExpireTime() {
        return payExpireTime;
    }

    public PaymentBean getPayment() {
        return payment;
    }

    public PhoneNumberBean getPhoneNumber() {
        return phoneNumber;
    }

    public ProductBean getProduct() {
        return product;
    }

    public static class PaymentBean implements Serializable {

        private int type;
        private String tradeNo;

        public int getType() {
            return type;
        }

        public String getTradeNo() {
            return tradeNo;
        }
    }

    public static class PhoneNumberBean implements Serializable {

        private String phone;

        public String getPhone() {
            return phone;
        }
    }

    public static class ProductBean implements Serializable {

        private int dataType;
        private int dataId;
        /**
         * This class does not interpret extra; it is returned as the raw string.
         */
        private String extra;
        private String description;
        private ImageBean image;
        private PriceBean price;

        public int getDataType() {
            return dataType;
        }

        public int getDataId() {
            return dataId;
        }

        public String getExtra() {
            return extra;
        }

        public String getDescription() {
            return description;
        }

        public ImageBean getImage() {
            return image;
        }

        public PriceBean getPrice() {
            return price;
        }

        public static class ImageBean implements Serializable {

            private String url;

            public String getUrl() {
                return url;
            }
        }

        /**
         * Not the top-level PriceBean: this one adds original next to current, and both are
         * primitive doubles that default to 0.
         */
        public static class PriceBean implements Serializable {

            private double current;
            private double original;

            public double getCurrent() {
                return current;
            }

            public double getOriginal() {
                return original;
            }
        }
    }
}
