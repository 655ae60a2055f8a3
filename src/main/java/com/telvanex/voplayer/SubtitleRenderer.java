/*
 * Turns decoded subtitle items into either HTML cue descriptions or styled Android text. toCue
 * picks a conversion by the subtitle's type code and returns a Cue holding markup, inline CSS and
 * a class list. Subtitles that embed an image go to buildImageCue, which pulls a base64 payload
 * and an optional region out of the raw text with the two tts patterns. render handles only type
 * 2: it lays one attribute record per visible character onto a SpannableString and gets background
 * colours from ColorSpanFactory. Every method is static and the only fields are the two
 * precompiled patterns.
 */
package com.telvanex.voplayer;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class SubtitleRenderer {

  /**
   * Result of toCue: html is markup, style holds CSS declarations such as width or top, and
   * cssClass is a space-separated class list; buildImageCue leaves all three empty when it finds
   * no image payload.
   */
  protected static final class Cue {
    // CSS styles
    public String style;
    public String cssClass = "";
    // Text in HTML
    public String html;
  }


  /**
   * Captures the two coordinates of a tts:origin attribute, each a number with a % or px unit kept
   * in the group; group 1 becomes the left offset and group 3 the top offset in buildImageCue.
   */
  private static final Pattern originPattern = Pattern.compile(
      "tts:origin=\"([0.-9.]+(%|px)) ([0.-9.]+(%|px))\"",
      Pattern.DOTALL);

  /**
   * Same shape for tts:extent; for tts:extent="50% 10%" group 1 is "50%" (width) and group 3 is
   * "10%" (height).
   */
  private static final Pattern extentPattern = Pattern.compile(
      "tts:extent=\"([0.-9.]+(%|px)) ([0.-9.]+(%|px))\"",
      Pattern.DOTALL);

  /**
   * Returns null only for a null subtitle; otherwise the type code picks the branch, and
   * unrecognised codes fall to a bottom-centred full-width layout.
   */
  protected static Cue toCue(VOSubtitle vosubtitle) {

    Cue cue = null;
    if (vosubtitle != null) {
      switch (vosubtitle.getType()) {
      case 6:
        // A TTML payload carrying an SMPTE image element is handled like a type 4 image subtitle
        // instead of as text.
        if (vosubtitle.getText().contains("<smpte:image")) {
          cue = buildImageCue(vosubtitle);
          break;
        }
        cue = new Cue();
        cue.html = vosubtitle.getText();
        cue.style = "";
        cue.cssClass = "text-sub text-ttml";
        break;

      case 4:
        cue = buildImageCue(vosubtitle);
        break;

      case 3:
        cue = new Cue();
        // WebVTT markup carries its class names on its own div, which is why cssClass is set empty
        // at the end of this branch.
        cue.html = "<div class ='text-sub text-webvtt'>" + vosubtitle.getTextHtml() + "</div>";
        VOSubtitleSettingsAttributes attributes = vosubtitle.getSettingsAttributes();
        // web vtt width
        String style = "";
        // Width is clipped at the right edge: position 60 with size 50 gives width 40%, while
        // position 20 with size 50 gives 50%.
        if (attributes.getSize() != 100) {
          if (attributes.getPosition() + attributes.getSize() > 100) {
            style += "width: " + (100 - attributes.getPosition()) + "%; ";
          } else {
            style += "width: " + attributes.getSize() + "%; ";
          }
        } else {
          style += "width: " + attributes.getSize() + "%; ";
        }

        // A left offset is emitted only for cues narrower than full width; a 100% cue gets no left
        // value.
        if (attributes.getSize() < 100) {
          style += "left: " + attributes.getPosition() + "%; ";
        }

        if (attributes.getSnapToLine()) {
          style += "top: auto; bottom: 0px; ";
        } else {
          // line
          int line = attributes.getLine();

          if (line >= 50) {
            style += "bottom: " + (100 - line) + "%; ";
          } else {
            style += "top: " + line + "%; bottom: auto; ";
          }
        }

        // alignment
        switch (attributes.getAlignType()) {
        // Align codes 0 and 3 map to left and 2 and 4 to right; any other code adds no alignment
        // declaration.
        case 0:
        case 3:
          style += "text-align: left; ";
          style += "justify-content: flex-start";
          break;
        case 2:
        case 4:
          style += "text-align: right; ";
          style += "justify-content: flex-end";
          break;
        }
        cue.style = style;
        cue.cssClass = "";
        break;

      default:
        cue = new Cue();
        cue.html = vosubtitle.getTextHtml();
        // Fixed CSS for every other type: centred text, full width, anchored to the bottom.
        cue.style = "text-align:center;top:auto;bottom:0px;width:100%;";
        cue.cssClass = "text-sub text-srt";
        break;
      }
    }
    return cue;
  }

  /**
   * Only type 2 subtitles with non-null planned text produce content; other types or null text
   * clear the view, and a null subtitle leaves the view untouched.
   */
  protected static void render(VOSubtitle subtitle, TextView view) {

    if (subtitle != null) {
      String text = subtitle.getTextPlanned();
      if (text != null) {
        int subtType = subtitle.getType();
        if (2 == subtType) {
          int i = 0, j = 0;
          VOSubtitleCharAttributes attr[] = subtitle.getCharArrayAttributes();

          SpannableString spannableText = new SpannableString(text);

          for (i = 0; i < text.length(); i++) {
            // Characters that are both whitespace and control, such as line breaks or tabs, get no
            // span and consume no attribute, so j counts only the other characters; for text
            // "A\nB" attr[0] styles A and attr[1] styles B.
            if (!(Character.isWhitespace(text.charAt(i)) && (Character.getType(text.charAt(i)) == Character.CONTROL))) {
              // Once the attribute array runs out, the remaining characters keep the view's
              // default style.
              if (attr != null && j < attr.length) {

                int alphaValue;
                // Display mode 0 makes the glyph fully transparent, 1 opaque, and any other value
                // half transparent at alpha 128.
                switch (attr[j].getForegroundDisplayMode()) {
                case 0:
                  alphaValue = 0;
                  break;
                case 1:
                  alphaValue = 255;
                  break;
                default:
                  alphaValue = 128;
                  break;
                }
                int startIndex = i;
                int endIndex = i + 1;
                int flags = Spanned.SPAN_INTERMEDIATE;
                // The colour is read as 0xRRGGBB; bits above the low 24 are discarded and the
                // alpha chosen above is used instead.
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.argb(alphaValue, (attr[j].getForegroundColor() & 0xff0000) >> 16, (attr[j].getForegroundColor() & 0xff00) >> 8, (attr[j]
                    .getForegroundColor() & 0xff)));
                spannableText.setSpan(foregroundColorSpan, startIndex, endIndex, flags);

                // Font style bits: 1 underline, 2 italic, 4 bold, 8 strikethrough; italic plus
                // bold adds Typeface.ITALIC (2) and Typeface.BOLD (1) to 3, which equals
                // Typeface.BOLD_ITALIC.
                byte styleFlags = attr[j].getForegroundFontStyle();
                int fontStyle = 0;
                if ((styleFlags & 2) == 2) {
                  fontStyle = Typeface.ITALIC;
                }
                if ((styleFlags & 4) == 4) {
                  fontStyle = fontStyle + Typeface.BOLD;
                }
                StyleSpan styleSpan = new StyleSpan(fontStyle);
                spannableText.setSpan(styleSpan, startIndex, endIndex, flags);

                CharacterStyle cs = ((styleFlags & 8) == 8) ? new StrikethroughSpan() : null;
                if (cs != null) {
                  spannableText.setSpan(cs, startIndex, endIndex, flags);
                }

                UnderlineSpan un = ((styleFlags & 1) == 1) ? new UnderlineSpan() : null;
                if (un != null) {
                  spannableText.setSpan(un, startIndex, endIndex, flags);
                }

                BackgroundColorSpan bgColorSpan = ColorSpanFactory.getRGBColorSpan(attr[j].getBackgoundDisplayMode(), attr[j].getBackgoundColor(),
                    attr[j].getBackgoundTransparencyLevel());

                spannableText.setSpan(bgColorSpan, startIndex, endIndex, flags);
                j++;
              }
            }
          }

          // Monospace, horizontal stretch and no shadow are applied only on this path; the paths
          // that clear the text leave these settings as they were.
          view.setTypeface(Typeface.MONOSPACE);
          view.setTextScaleX(1.3f);
          view.setShadowLayer(0, 0, 0, 0);
          view.setText(spannableText);
        } else {
          view.setText(null);
        }
      } else {
        view.setText(null);
      }
    }
  }

  private static final class ColorSpanFactory {

    /**
     * Background alpha comes from bit 0 of bm: clear means fully transparent whatever the colour,
     * set means 255 minus the transparency level clamped at 255, so a level of 55 gives alpha 200
     * and 300 gives 0.
     */
    public static BackgroundColorSpan getRGBColorSpan(byte bm, int bc, char bt) {
      int alphaValue = 0;

      switch (bm & 0x01) {
      case 0:
        alphaValue = 0;
        break;
      case 1:
        alphaValue = 255 - ((bt > 255) ? 255 : bt);
        break;
      }

      BackgroundColorSpan bgColorSpan = new BackgroundColorSpan(Color.argb(alphaValue, (bc & 0xff0000) >> 16, (bc & 0xff00) >> 8, (bc & 0xff)));

      return bgColorSpan;
    }
  }

  /**
   * Holds CSS length strings taken from the tts patterns; "-1" marks a value that no match
   * supplied.
   */
  private static final class ImageRegion {
    String top = "-1";
    String left = "-1";
    String width = "-1";
    String height = "-1";
  }

  /**
   * Takes everything after the first ">" that follows "ase64", up to the next "<", as base64 PNG
   * data; if either marker is missing the cue keeps empty html, style and class.
   */
  private static Cue buildImageCue(VOSubtitle subt) {
    Cue cue = new Cue();
    cue.html = "";
    cue.style = "";
    cue.cssClass = "";
    int idx0 = subt.getText().indexOf("ase64");
    if (idx0 != -1) {
      String base64Image = subt.getText().substring(idx0);
      int idx1 = base64Image.indexOf(">");
      if (idx1 != -1) {
        cue.html =
            "<div><span style=\"vertical-align:bottom; display:inline-block; height: 100%;\"></span><img class=\"text-png\" src=\"data:image/png;base64," + base64Image.substring(idx1 + 1).split("<")[0] + "\"></div>";
        ImageRegion region = new ImageRegion();
        // Extent and origin are parsed independently, so one may match without the other and the
        // unmatched fields go into the style as "-1".
        Matcher matcher = extentPattern.matcher(subt.getText());
        if (matcher.find()) {
          region.width = matcher.group(1);
          region.height = matcher.group(3);
        }
        matcher = originPattern.matcher(subt.getText());
        if (matcher.find()) {
          region.left = matcher.group(1);
          region.top = matcher.group(3);
        }
        // The == checks compare with the literal the fields start with, so they are true only when
        // neither pattern matched, and then the image is pinned to the bottom.
        if (region.top == "-1" && region.left == "-1" && region.width == "-1" && region.height == "-1") {
          cue.style = "top: auto; bottom: 0px";
        } else {
          cue.style = "top: " + region.top + "; left: " + region.left + "; width: " + region.width + "; height: " + region.height;
        }
        cue.cssClass = "img-smpte";
      }
    }

    return cue;
  }

}
