/*
 * Builds a minimal PDF in memory. It holds a catalog, a page tree, one shared Helvetica font, and
 * then a page object and a content stream for each page. A cross-reference table follows, using
 * byte offsets recorded while the objects were appended. The text is encoded as ISO-8859-1, so
 * each char is one byte and StringBuilder lengths equal byte offsets.
 */
package ru.quavilio.basicpdfviewerreader;

import java.nio.charset.StandardCharsets;

/** Writes small valid PDF files for the start and the tests: one line of text per page. */
public final class TestPdf {

    public static byte[] bytes(String title, int pages) {
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        // Objects 1 to 3 are fixed, and page i uses object 4+2i with its content stream at 5+2i.
        // For example, 2 pages give 7 objects, numbered 1 to 7.
        int objects = 3 + 2 * pages;
        // Index 0 stays unused, because object 0 is the free entry at the head of the
        // cross-reference table.
        int[] offsets = new int[objects + 1];
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages; i++) kids.append(4 + 2 * i).append(" 0 R ");
        String[] bodies = new String[objects + 1];
        bodies[1] = "<< /Type /Catalog /Pages 2 0 R >>";
        bodies[2] = "<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>";
        bodies[3] = "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>";
        for (int i = 0; i < pages; i++) {
            String text = "BT /F1 24 Tf 72 720 Td (" + title + " page " + (i + 1) + ") Tj ET";
            bodies[4 + 2 * i] = "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + (5 + 2 * i) + " 0 R >>";
            // /Length counts the chars of the text, which equals its byte count under ISO-8859-1.
            bodies[5 + 2 * i] = "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream";
        }
        for (int n = 1; n <= objects; n++) {
            offsets[n] = pdf.length();
            pdf.append(n).append(" 0 obj\n").append(bodies[n]).append("\nendobj\n");
        }
        int xref = pdf.length();
        // The section starts at object 0, so it lists objects + 1 entries, the first being the
        // free entry with generation 65535.
        pdf.append("xref\n0 ").append(objects + 1).append("\n0000000000 65535 f \n");
        // Each offset is zero-padded to ten digits, so every entry is the fixed 20 bytes: 10
        // digits, space, 5-digit generation, space, n, space, newline.
        for (int n = 1; n <= objects; n++) pdf.append(String.format("%010d 00000 n \n", offsets[n]));
        pdf.append("trailer\n<< /Size ").append(objects + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
