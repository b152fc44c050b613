/*
 * Login reply. DataBean holds the session token, the account and its VIP record, and AccountBean
 * nests the user profile. The account, the profile and passwordValidated have setters, so whoever
 * holds this object can update them in place after login.
 */
package com.obranor.student.android.bean;

import java.io.Serializable;

public class LoginSucessBean implements Serializable {

    private int resultCode;
    private DataBean data;

    public int getResultCode() {
        return resultCode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String token;
        private AccountBean account;
        private VipBaseBean vip;

        public String getToken() {
            return token;
        }

        public AccountBean getAccount() {
            return account;
        }

        /**
         * Replaces the whole account, profile included.
         */
        public void setAccount(AccountBean account) {
            this.account = account;
        }

        public VipBaseBean getVip() {
            return vip;
        }

        public static class AccountBean implements Serializable {

            private int id;
            private String phone;
            /**
             * A boxed Boolean: null when unset, and using it directly in a condition then throws
             * NullPointerException.
             */
            private Boolean passwordValidated;
            private UserProfileBean userProfile;

            public int getId() {
                return id;
            }

            public String getPhone() {
                return phone;
            }

            /**
             * Returns the boxed value as is; no default of false is applied.
             */
            public Boolean isPasswordValidated() {
                return passwordValidated;
            }

            public void setPasswordValidated(Boolean passwordValidated) {
                this.passwordValidated = passwordValidated;
            }

            public UserProfileBean getUserProfile() {
                return userProfile;
            }

            public void setUserProfile(UserProfileBean userProfile) {
                this.userProfile = userProfile;
            }
        }
    }
}
