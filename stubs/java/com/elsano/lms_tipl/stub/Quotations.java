/*
 * Part of the LMS server stand-in: a quotation's PDF, a plain one-page PDF of its lines,
 * written from the quotation the stand-in holds.
 */
package com.elsano.lms_tipl.stub;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class Quotations {

    static byte[] pdf(LmsStubServer server, String opportunitySAPNo) throws JSONException {
        JSONObject quotation = LmsStubServer.first(server.data.getJSONArray("quotations"), "OpportunitySAPNo", opportunitySAPNo);
        if (!quotation.has("QuotationRefernce")) {
            throw new IllegalArgumentException("no quotation for " + opportunitySAPNo);
        }
        List<String> lines = new ArrayList<>();
        lines.add("Quotation " + quotation.getString("QuotationRefernce"));
        lines.add("Opportunity " + opportunitySAPNo + " - " + quotation.optString("ContactName"));
        lines.add("Quantity " + quotation.optString("Quantity") + " x " + quotation.optString("Price"));
        lines.add("Tax " + quotation.optString("TotalTax") + ", total " + quotation.optString("TotalPrice"));
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 780 Td 16 TL");
        for (String line : lines) {
            text.append(" (").append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*");
        }
        text.append(" ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        out.writeBytes(pdf.toString().getBytes(StandardCharsets.ISO_8859_1));
        return out.toByteArray();
    }
}
