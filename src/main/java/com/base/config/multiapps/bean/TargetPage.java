package com.base.config.multiapps.bean;

/**
 * Where a user-centre menu row leads (UserCenterMenu.target); the config gives it no fields the
 * code reads.
 */
public class TargetPage {
}
