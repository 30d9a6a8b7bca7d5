/*
 * Lets the player pick a name colour in one of three ways: a named-format swatch (stored as "&"
 * plus the format's code), a hue/saturation square with a brightness slider, or a typed hex value
 * (the last two stored as "#rrggbb"). All three write the shared selectedColor field. The square,
 * the slider and the preview read that field back each frame. When the slider moves, it rebuilds
 * the colour from a remembered base so that hue and saturation survive dark settings. Apply sends
 * the selection and the chat flag to the server in a SetColorPayload and closes the screen. Cancel
 * closes it without sending.
 */
package dev.miroza.namecolor.client.screen;

import dev.miroza.namecolor.ColorParser;
import dev.miroza.namecolor.network.SetColorPayload;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1921;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_3532;
import net.minecraft.class_4185;
import net.minecraft.class_4286;
import net.minecraft.class_437;
import net.minecraft.class_4588;

import org.joml.Matrix4f;

/**
 * Colour-picker GUI.
 *
 * Layout (all coordinates relative to panel origin):
 *
 *  ┌────────────────────────────────────┐
 *  │  Title                             │
 *  │                                    │
 *  │  [ Swatches 4×4 ]  [ HSV  ]        │
 *  │                    [ Bri  ]        │
 *  │                    [ ness ]        │
 *  │                                    │
 *  │  [ Hex input field             ]   │
 *  │  [ Preview of combined name    ]   │
 *  │                                    │
 *  │  ☐ Color chat messages             │
 *  │                                    │
 *  │  [ Apply ]  [ Reset ]  [ Cancel ]  │
 *  └────────────────────────────────────┘
 */
@Environment(EnvType.CLIENT)
public class ColorPickerScreen extends class_437 {

    // ── Layout constants ──────────────────────────────────────────────────────

    private static final List<class_124> SWATCHES = List.of(
            class_124.field_1074, class_124.field_1063, class_124.field_1080, class_124.field_1068,
            class_124.field_1079, class_124.field_1061, class_124.field_1065, class_124.field_1054,
            class_124.field_1077, class_124.field_1060, class_124.field_1062, class_124.field_1075,
            class_124.field_1058, class_124.field_1078, class_124.field_1064, class_124.field_1076
    );

    /**
     * One row of four 18 px swatches with 3 px gaps spans 4×18+3×3 = 81 px, so the grid runs from
     * panel x+14 to x+95, clear of the square at x+114.
     */
    private static final int SWATCH_SIZE    = 18;
    private static final int SWATCH_GAP     = 3;
    private static final int SWATCHES_COLS  = 4;
    private static final int SWATCHES_ROWS  = 4;

    /**
     * Side of the hue/saturation square; it is also the slider's height and the height of both
     * click areas.
     */
    private static final int SQUARE_SIZE    = 76;

    /**
     * The panel is centred on screen; if the screen is narrower or shorter than this, render shows
     * only a warning and the widgets.
     */
    private static final int PANEL_W        = 240;
    private static final int PANEL_H        = 220;

    // ── State ─────────────────────────────────────────────────────────────────

    private String selectedColor;
    /**
     * HSV value from 0 to 1 used to paint the square and turn square clicks into colours. The
     * slider sets it, and so do init and every square draw when a '#' colour is selected.
     */
    private float selectedBrightness = 1.0f;
    /**
     * Starts from the server's value, is kept in step by the checkbox listener, and is sent on
     * Apply.
     */
    private boolean colorChat;
    /** The '#' colour the slider last set, and the colour it takes hue and saturation from. */
    private String sliderColor = "", sliderBase = "";

    // ── Widgets ───────────────────────────────────────────────────────────────

    private class_342 hexField;
    private class_4286 chatCheckbox;

    // ── Colours ───────────────────────────────────────────────────────────────

    private static final int COL_PANEL_BG   = 0xD0_000000;
    private static final int COL_TITLE      = 0xFF_FFFFFF;
    private static final int COL_PREVIEW_BG = 0x80_000000;

    // ─────────────────────────────────────────────────────────────────────────

    public ColorPickerScreen(String currentColor, boolean colorChat) {
        super(class_2561.method_43470("Name Color Editor"));
        // Must not be null: init and render call contains and startsWith on it straight away.
        this.selectedColor = currentColor;
        this.colorChat     = colorChat;
    }

    // ── Widget initialisation ─────────────────────────────────────────────────

    @Override
    protected void method_25426() {
        super.method_25426();

        // Widget positions are fixed when init runs, so they are recomputed whenever init runs
        // again with a new screen size.
        int px = panelX();
        int py = panelY();

        // Hex input field
        int hexY = py + 24 + SQUARE_SIZE + 8;
        // hexY = py+24+76+8 = py+108, just below the square; the field is 212 px wide, ending at
        // panel x+226.
        hexField = new class_342(this.field_22793, px + 14, hexY, 212, 16,
                class_2561.method_43470("Hex color"));
        hexField.method_1880(16);
        hexField.method_47404(class_2561.method_43470("#RRGGBB or &code")
                .method_27694(s -> s.method_36139(0xFF777777)));
        // Sync with current color
        if (selectedColor.contains("#")) {
            // Only '#' colours are shown in the field; a swatch code leaves it empty, so the
            // placeholder appears.
            hexField.method_1852(selectedColor.replace("&", ""));
        }
        // Attached after the prefill; from then on every text change passes through onHexChanged,
        // including those the square and slider write.
        hexField.method_1863(this::onHexChanged);
        this.method_37063(hexField);

        // Sync brightness
        if (selectedColor.startsWith("#")) {
            // The largest RGB component becomes the starting brightness, e.g. "#804000" gives
            // 128/255 ≈ 0.50; text that fails to parse leaves it at 1.0.
            try {
                int rgb = Integer.parseInt(selectedColor.substring(1), 16);
                float r = ((rgb >> 16) & 0xFF) / 255f;
                float g = ((rgb >> 8)  & 0xFF) / 255f;
                float b = (rgb         & 0xFF) / 255f;
                // HSV value is the largest RGB component
                selectedBrightness = Math.max(r, Math.max(g, b));
            } catch (Exception ignored) {}
        }

        // Chat checkbox
        int checkY = hexY + 42;
        // The checkbox sits at hexY+42 = py+150, below the preview line drawn at hexY+22.
        chatCheckbox = class_4286.method_54787(
                class_2561.method_43470("Color chat messages"), this.field_22793)
                .method_54789(px + 14, checkY)
                .method_54794(this.colorChat)
                .method_54791((box, val) -> this.colorChat = val)
                .method_54788();
        // The listener keeps colorChat current, so Apply sends whatever the box shows.
        this.method_37063(chatCheckbox);

        // Buttons row
        int btnY = py + PANEL_H - 26;
        int btnW = 60;
        int btnSpacing = 66;
        int bx = px + 14;

        method_37063(class_4185.method_46430(class_2561.method_43470("Apply"),
                btn -> applyColor())
                .method_46434(bx, btnY, btnW, 20).method_46431());

        method_37063(class_4185.method_46430(class_2561.method_43470("Reset"),
                btn -> {
                    // Clears both the selection and the field. Because onHexChanged ignores blank
                    // text, selectedColor stays "", and Apply would then send an empty colour.
                    selectedColor = "";
                    hexField.method_1852("");
                })
                .method_46434(bx + btnSpacing, btnY, btnW, 20).method_46431());

        // Closes without sending anything, so the server keeps its previous colour.
        method_37063(class_4185.method_46430(class_2561.method_43470("Cancel"),
                btn -> this.method_25419())
                .method_46434(bx + btnSpacing * 2, btnY, btnW, 20).method_46431());
    }

    // ── Rendering ─────────────────────────────────────────────────────────────

    /**
     * Draws nothing: render draws the background itself before the panel, and the parent render
     * calls this again after it.
     */
    @Override
    public void method_25420(class_332 ctx, int mouseX, int mouseY, float delta) {
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        // Draws the background here, once, before the panel; the empty method_25420 stops it from
        // being drawn again over the panel.
        this.method_57735(ctx);

        // Both panel dimensions are checked; a 230 px tall window, for example, gets only the
        // warning.
        if (this.field_22790 < PANEL_H || this.field_22789 < PANEL_W) {
            ctx.method_27534(this.field_22793,
                    class_2561.method_43470("Screen too small!").method_27694(s -> s.method_10977(class_124.field_1061)),
                    this.field_22789 / 2, this.field_22790 / 2, 0xFFFFFFFF);
            // The widgets still render and take input even though the panel is skipped.
            super.method_25394(ctx, mouseX, mouseY, delta);
            return;
        }

        int px = panelX();
        int py = panelY();

        // Background panel
        ctx.method_25294(px, py, px + PANEL_W, py + PANEL_H, COL_PANEL_BG);
        ctx.method_49601(px, py, PANEL_W, PANEL_H, 0xFF_555555);

        // Title
        ctx.method_27534(this.field_22793,
                class_2561.method_43470("Name Color Editor").method_27694(s -> s.method_36139(COL_TITLE)),
                px + PANEL_W / 2, py + 8, COL_TITLE);

        // ── Swatch grid ───────────────────────────────────────────────────────
        int swX = swatchStartX();
        // The swatch grid, the square and the slider all start at the same top edge, py+24.
        int swY = py + 24;
        for (int i = 0; i < SWATCHES.size(); i++) {
            class_124 fmt = SWATCHES.get(i);
            // Index to grid cell, e.g. i = 6 gives column 2, row 1, drawn at (swX+42, swY+21).
            int col = i % SWATCHES_COLS;
            int row = i / SWATCHES_COLS;
            int sx = swX + col * (SWATCH_SIZE + SWATCH_GAP);
            int sy = swY + row * (SWATCH_SIZE + SWATCH_GAP);

            Integer rgb = fmt.method_532();
            // ORing in a full alpha byte makes the swatch opaque; a format with no colour value is
            // drawn black.
            int colour = rgb != null ? 0xFF_000000 | rgb : 0xFF_000000;
            
            // Highlight selected (simple check)
            if (selectedColor.startsWith("&" + fmt.method_36145())) {
                // The white outline is drawn 2 px outside the cell before the fill, so it shows
                // only as a frame.
                ctx.method_49601(sx - 2, sy - 2, SWATCH_SIZE + 4, SWATCH_SIZE + 4, 0xFFFFFFFF);
            }

            ctx.method_25294(sx, sy, sx + SWATCH_SIZE, sy + SWATCH_SIZE, colour);
            ctx.method_49601(sx, sy, SWATCH_SIZE, SWATCH_SIZE, 0xFF_000000);
            
            // Hover tooltip
            if (mouseX >= sx && mouseX < sx + SWATCH_SIZE && mouseY >= sy && mouseY < sy + SWATCH_SIZE) {
                // Shows the format's name styled with that format while the mouse is over the
                // cell.
                ctx.method_51438(this.field_22793, class_2561.method_43470(fmt.method_537())
                        .method_27694(s -> s.method_10977(fmt)), mouseX, mouseY);
            }
        }

        // ── Square Color Picker ───────────────────────────────────────────────
        int sqX = squareX();
        // Drawing the square also resets selectedBrightness from a '#' selection, so the slider
        // drawn next uses the updated value.
        drawColorSquare(ctx, sqX, swY, SQUARE_SIZE);
        
        // ── Brightness Slider ──────────────────────────────────────────────────
        int brX = brightnessX();
        drawBrightnessSlider(ctx, brX, swY, 12, SQUARE_SIZE);

        // Preview
        int previewY = hexField.method_46427() + 22;
        // Uses the player's own name when a client and player exist, otherwise a fixed sample
        // name.
        String previewName = (this.field_22787 != null && this.field_22787.field_1724 != null) 
                ? this.field_22787.field_1724.method_5477().getString() : "Steve";
        // A blank selection shows the name unstyled; anything else is styled by ColorParser.parse,
        // so '&' codes and '#' colours both preview.
        class_2561 previewComp = selectedColor.isBlank()
                ? class_2561.method_43470(previewName)
                : class_2561.method_43470(previewName).method_10862(ColorParser.parse(selectedColor));
        
        // Preview Background
        int previewWidth = Math.max(100, this.field_22793.method_27525(previewComp) + 20);
        // The strip is at least 100 px wide and centred; e.g. text 60 px wide gives width 100 and
        // pvX = px+70.
        int pvX = px + (PANEL_W - previewWidth) / 2;
        ctx.method_25294(pvX, previewY - 4, pvX + previewWidth, previewY + 12, COL_PREVIEW_BG);
        
        // The name is drawn centred on the panel, matching the centred strip behind it.
        ctx.method_27534(this.field_22793, previewComp, px + PANEL_W / 2, previewY, 0xFFFFFFFF);

        // Widgets
        super.method_25394(ctx, mouseX, mouseY, delta);
    }
    
    /**
     * Paints a 15×15 grid of quads whose corner colours are HSV samples at the current brightness,
     * so colour blends across each cell; then it draws a border and a marker for a '#' selection.
     */
    private void drawColorSquare(class_332 ctx, int x, int y, int size) {
        // Vertices go through the context's current transform matrix, so the quads line up with
        // the other drawing in the context.
        Matrix4f matrix = ctx.method_51448().method_23760().method_23761();
        class_4588 buffer = ctx.method_51450().getBuffer(class_1921.method_51784());
        
        // Square with gradient: hue along x, saturation along y
        int steps = 15;
        // A float step (76/15 ≈ 5.07 px) makes the 15 cells fill exactly 76 px without an integer
        // remainder.
        float stepSize = (float)size / steps;
        
        for (int sy = 0; sy < steps; sy++) {
            // Saturation falls from 1 at the top row to 0 at the bottom, the reverse of the y
            // order.
            float s1 = 1.0f - (float)sy / steps;
            float s2 = 1.0f - (float)(sy + 1) / steps;
            float y1 = y + sy * stepSize;
            float y2 = y + (sy + 1) * stepSize;
            
            for (int sx = 0; sx < steps; sx++) {
                float h1 = (float)sx / steps;
                float h2 = (float)(sx + 1) / steps;
                float x1 = x + sx * stepSize;
                float x2 = x + (sx + 1) * stepSize;
                
                // The corners are sampled at the cell's hue and saturation bounds, matching the
                // mapping handleSquareClick uses.
                int c1 = class_3532.method_15369(h1, s1, selectedBrightness);
                int c2 = class_3532.method_15369(h2, s1, selectedBrightness);
                int c3 = class_3532.method_15369(h2, s2, selectedBrightness);
                int c4 = class_3532.method_15369(h1, s2, selectedBrightness);
                
                // Each quad is emitted top-left, bottom-left, bottom-right, top-right, with alpha
                // fixed at 255.
                buffer.method_22918(matrix, x1, y1, 0).method_1336((c1>>16)&255, (c1>>8)&255, c1&255, 255);
                buffer.method_22918(matrix, x1, y2, 0).method_1336((c4>>16)&255, (c4>>8)&255, c4&255, 255);
                buffer.method_22918(matrix, x2, y2, 0).method_1336((c3>>16)&255, (c3>>8)&255, c3&255, 255);
                buffer.method_22918(matrix, x2, y1, 0).method_1336((c2>>16)&255, (c2>>8)&255, c2&255, 255);
            }
        }
        // Border
        ctx.method_49601(x - 1, y - 1, size + 2, size + 2, 0xFF_555555);
        
        // Selection marker
        if (selectedColor.startsWith("#")) {
            // Converts the selection back to hue and saturation to place the marker; text that
            // fails to parse just draws no marker.
            try {
                int rgb = Integer.parseInt(selectedColor.substring(1), 16);
                float r = ((rgb >> 16) & 0xFF) / 255f;
                float g = ((rgb >> 8)  & 0xFF) / 255f;
                float b = (rgb         & 0xFF) / 255f;
                
                float max = Math.max(r, Math.max(g, b));
                float min = Math.min(r, Math.min(g, b));
                float delta = max - min;
                
                float h = 0;
                if (delta > 0) {
                    // Standard RGB-to-hue step. E.g. "#ff8000": r=1, g≈0.502, b=0, red is the
                    // largest and delta=1, so h ≈ 0.502/6 ≈ 0.084 and s = 1.
                    if (max == r) h = (g - b) / delta % 6;
                    else if (max == g) h = (b - r) / delta + 2;
                    else h = (r - g) / delta + 4;
                    h /= 6;
                    if (h < 0) h += 1;
                }
                float s = (max > 0) ? delta / max : 0;
                
                // With that colour the marker lands at about x+6, y+0; a grey gives delta 0, so
                // hue and saturation are both 0 and the marker sits bottom-left.
                int ix = (int)(x + h * size);
                int iy = (int)(y + (1 - s) * size);
                ctx.method_49601(ix - 2, iy - 2, 5, 5, 0xFFFFFFFF);
                
                // Because this runs every frame, typing a '#' value moves the slider to that
                // colour's largest component on the next frame.
                this.selectedBrightness = max; // Set brightness from HSV Value
            } catch (Exception ignored) {}
        }
    }

    /**
     * Draws a vertical gradient at the selection's hue and saturation, running from full
     * brightness at the top to black at the bottom, plus a marker at selectedBrightness.
     */
    private void drawBrightnessSlider(class_332 ctx, int x, int y, int w, int h) {
        Matrix4f matrix = ctx.method_51448().method_23760().method_23761();
        class_4588 buffer = ctx.method_51450().getBuffer(class_1921.method_51784());
        
        // Get current Hue and Saturation from selectedColor, or from the slider's base colour
        float hue = 0;
        float sat = 0;
        if (selectedColor.startsWith("#")) {
            try {
                // While the selection is still the slider's own last output, hue and saturation
                // come from sliderBase; this keeps the gradient steady as brightness nears zero,
                // where the rounded colour loses them.
                int rgb = Integer.parseInt((selectedColor.equals(sliderColor) ? sliderBase : selectedColor).substring(1), 16);
                float r = ((rgb >> 16) & 0xFF) / 255f;
                float g = ((rgb >> 8)  & 0xFF) / 255f;
                float b = (rgb         & 0xFF) / 255f;
                float max = Math.max(r, Math.max(g, b));
                float min = Math.min(r, Math.min(g, b));
                float delta = max - min;
                if (delta > 0) {
                    if (max == r) hue = (g - b) / delta % 6;
                    else if (max == g) hue = (b - r) / delta + 2;
                    else hue = (r - g) / delta + 4;
                    hue /= 6;
                    if (hue < 0) hue += 1;
                }
                // A non-'#' or unparsable selection leaves hue and saturation at 0, so the slider
                // shows a plain grey ramp.
                sat = (max > 0) ? delta / max : 0;
            } catch (Exception ignored) {}
        }

        // Draw gradient from black to fully bright
        int steps = 15;
        // 15 bands of 76/15 px each; band i spans brightness 1 − i/15 at its top to 1 − (i+1)/15
        // at its bottom.
        float stepH = (float)h / steps;
        for (int i = 0; i < steps; i++) {
            float y1 = y + i * stepH;
            float y2 = y + (i + 1) * stepH;
            
            // We map from bottom (0 brightness) to top (1 brightness)
            float b1 = 1.0f - (float)i / steps;
            float b2 = 1.0f - (float)(i + 1) / steps;
            
            int col1 = class_3532.method_15369(hue, sat, b1);
            int col2 = class_3532.method_15369(hue, sat, b2);
            
            // Same vertex order as the square; the left and right edges share colours, so each
            // band varies only vertically.
            buffer.method_22918(matrix, x, y1, 0).method_1336((col1>>16)&255, (col1>>8)&255, col1&255, 255);
            buffer.method_22918(matrix, x, y2, 0).method_1336((col2>>16)&255, (col2>>8)&255, col2&255, 255);
            buffer.method_22918(matrix, x + w, y2, 0).method_1336((col2>>16)&255, (col2>>8)&255, col2&255, 255);
            buffer.method_22918(matrix, x + w, y1, 0).method_1336((col1>>16)&255, (col1>>8)&255, col1&255, 255);
        }
        
        // Border
        ctx.method_49601(x - 1, y - 1, w + 2, h + 2, 0xFF_555555);
        
        // Current marker
        int iy = (int)(y + (1.0f - selectedBrightness) * h);
        // A 2 px white bar reaching 2 px past each side; e.g. brightness 0.75 puts it at y+19.
        ctx.method_25294(x - 2, iy - 1, x + w + 2, iy + 1, 0xFFFFFFFF);
    }

    // ── Input ─────────────────────────────────────────────────────────────────

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Click on square
        if (handleSquareClick(mouseX, mouseY)) return true;
        // Click on brightness
        if (handleBrightnessClick(mouseX, mouseY)) return true;
        
        // Swatch click
        int swX = swatchStartX();
        // Hit-testing repeats the render geometry exactly, so clicks match the drawn cells.
        int swY = panelY() + 24;
        for (int i = 0; i < SWATCHES.size(); i++) {
            class_124 fmt = SWATCHES.get(i);
            int col = i % SWATCHES_COLS;
            int row = i / SWATCHES_COLS;
            int sx = swX + col * (SWATCH_SIZE + SWATCH_GAP);
            int sy = swY + row * (SWATCH_SIZE + SWATCH_GAP);
            if (mouseX >= sx && mouseX < sx + SWATCH_SIZE && mouseY >= sy && mouseY < sy + SWATCH_SIZE) {
                // Stores the swatch as "&" plus the format's code character, the form the
                // highlight check in render looks for.
                this.selectedColor = "&" + fmt.method_36145();
                // The cleared field reaches onHexChanged as blank and is ignored there, so the
                // swatch code survives.
                this.hexField.method_1852(""); // Clear hex when picking a swatch
                return true;
            }
        }
        // Clicks outside the square, slider and swatches go to the parent so the widgets still
        // receive them.
        return super.method_25402(mouseX, mouseY, button);
    }

    /**
     * Only the square and slider respond to dragging; swatches need a fresh click.
     */
    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double dx, double dy) {
        // Dragging updates the square and slider continuously
        if (handleSquareClick(mouseX, mouseY)) return true;
        if (handleBrightnessClick(mouseX, mouseY)) return true;
        return super.method_25403(mouseX, mouseY, button, dx, dy);
    }

    /**
     * Maps the click position to hue (left 0 → right 1) and saturation (top 1 → bottom 0) at the
     * current brightness. E.g. a click 38 px right and 19 px down gives h = 0.5, s = 0.75.
     */
    private boolean handleSquareClick(double mouseX, double mouseY) {
        int sqX = squareX();
        int sqY = panelY() + 24;
        if (mouseX >= sqX && mouseX < sqX + SQUARE_SIZE && mouseY >= sqY && mouseY < sqY + SQUARE_SIZE) {
            float h = (float)(mouseX - sqX) / SQUARE_SIZE;
            float s = 1.0f - (float)(mouseY - sqY) / SQUARE_SIZE;
            // Masking off the top byte keeps only RGB, so "%06x" always yields six lowercase hex
            // digits.
            int rgb = class_3532.method_15369(h, s, selectedBrightness) & 0xFFFFFF;
            this.selectedColor = String.format("#%06x", rgb);
            // The field update goes through onHexChanged, which sets the same value again, keeping
            // the field and the selection equal.
            this.hexField.method_1852(this.selectedColor);
            return true;
        }
        return false;
    }

    /**
     * Sets brightness from the click height and, for a '#' selection, rebuilds the colour at that
     * brightness.
     */
    private boolean handleBrightnessClick(double mouseX, double mouseY) {
        int brX = brightnessX();
        int brY = panelY() + 24;
        // The hit area is 2 px wider than the slider on each side, the same as the marker bar.
        if (mouseX >= brX - 2 && mouseX < brX + 12 + 2 && mouseY >= brY && mouseY < brY + SQUARE_SIZE) {
            // The offset is clamped to 0..1 and inverted; e.g. a click 19 px below the top gives 1
            // − 19/76 = 0.75.
            this.selectedBrightness = 1.0f - (float)class_3532.method_15350((mouseY - brY) / SQUARE_SIZE, 0.0, 1.0);
            
            // Re-calculate selectedColor to match new brightness
            // We need Hue and Saturation, taken from the colour picked before the slider moved,
            // since the slider's own rounded colours lose them at low brightness.
            if (selectedColor.startsWith("#")) {
                // A selection that did not come from the slider becomes the new base, so later
                // drags keep deriving hue and saturation from it rather than from their own
                // darkened output.
                if (!selectedColor.equals(sliderColor)) sliderBase = selectedColor;
                try {
                    int rgb = Integer.parseInt(sliderBase.substring(1), 16);
                    float r = ((rgb >> 16) & 0xFF) / 255f;
                    float g = ((rgb >> 8)  & 0xFF) / 255f;
                    float b = (rgb         & 0xFF) / 255f;
                    float max = Math.max(r, Math.max(g, b));
                    float min = Math.min(r, Math.min(g, b));
                    float delta = max - min;
                    float h = 0, s = 0;
                    if (delta > 0) {
                        if (max == r) h = (g - b) / delta % 6;
                        else if (max == g) h = (b - r) / delta + 2;
                        else h = (r - g) / delta + 4;
                        h /= 6;
                        if (h < 0) h += 1;
                    }
                    s = (max > 0) ? delta / max : 0;
                    
                    int newRgb = class_3532.method_15369(h, s, selectedBrightness) & 0xFFFFFF;
                    // Recording the output in sliderColor lets the next drag and the slider's
                    // render recognise it and return to sliderBase.
                    this.selectedColor = sliderColor = String.format("#%06x", newRgb);
                    this.hexField.method_1852(this.selectedColor);
                } catch (Exception ignored) {}
            }
            // A swatch or blank selection still counts as handled; only the brightness changes.
            return true;
        }
        return false;
    }

    // ── Callbacks ─────────────────────────────────────────────────────────────

    private void onHexChanged(String value) {
        // Blank text is ignored; this lets the Reset and swatch handlers clear the field without
        // overwriting their selection.
        if (value.isBlank()) return; // Keep current color if empty
        String normalised = value.startsWith("#") ? value : "#" + value;
        // Exactly six hex digits are accepted, with or without '#'. "ff8000" becomes "#ff8000",
        // while partial input such as "#ff80" leaves the selection unchanged.
        if (normalised.matches("#[0-9a-fA-F]{6}")) {
            this.selectedColor = normalised;
        }
    }

    private void applyColor() {
        // Sends the selection as it stands, which may be a '#' colour, an '&' code or "", together
        // with the chat flag.
        ClientPlayNetworking.send(new SetColorPayload(this.selectedColor, this.colorChat));
        this.method_25419();
    }

    // ── Layout helpers ────────────────────────────────────────────────────────

    private int panelX() { return (this.field_22789 - PANEL_W) / 2; }
    /**
     * All element positions derive from these helpers, so render and the click handlers stay
     * aligned. The slider starts at panel x+200 and ends at x+212.
     */
    private int panelY() { return (this.field_22790 - PANEL_H) / 2; }
    private int swatchStartX() { return panelX() + 14; }
    private int squareX() { return panelX() + 114; }
    private int brightnessX() { return squareX() + SQUARE_SIZE + 10; }

    // ── Does not pause the game in singleplayer ───────────────────────────────

    @Override
    public boolean method_25421() { return false; }
}
