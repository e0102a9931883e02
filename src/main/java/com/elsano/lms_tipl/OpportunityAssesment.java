package com.elsano.lms_tipl;

/**
 * The opportunity screen UploadImagesFragment opens after a DAR is saved: AssesmentOpprotunity,
 * under the name its caller uses.
 */
public class OpportunityAssesment extends AssesmentOpprotunity {
}
