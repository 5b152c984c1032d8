package com.jalvelor.mailer.vo;

/**
 * Email attachment value object
 *
 */
public class AttachmentVO {
}
