#!/usr/bin/env python3
"""Writes src/main/java/com/normerio/DataBinderMapperImpl.java: the mapper's full text (all 139
layouts, as at commit FULL) with only the layouts that the build can bind, that is whose binding
class is compiled (its file exists and is not in compile-excludes.txt) and whose layout file exists
in src/main/res/layout*/. FIX points a layout at the binding class that its code really uses where
the mapper names a class that exists nowhere. Run it from the repo root after bringing in a binding
class or its layout: python3 tools/mapper.py. Edit FIX here, not the mapper's text."""
import glob, os, re, subprocess

FULL = "f22d946"
PATH = "src/main/java/com/normerio/DataBinderMapperImpl.java"
FIX = {
    "item_add_product": "app.ui.binding.ActionButtonBinding3",
    "item_bag_product": "app.ui.binding.PromoCardBinding3",
    "item_available_reward_with_icon": "app.ui.binding.TitleIconBinding",
    "item_available_rewards": "app.ui.binding.OrderItemBinding",
    "item_loyalty_points_card_item": "app.ui.binding.SpacerCardBinding",
    "item_loyalty_points_subheader": "app.ui.binding.TextPairBinding",
    "item_order_type": "app.ui.binding.CardItemBinding3",
    "item_add_restaurant": "app.ui.binding.ActionButtonBinding4",
    "item_edit_delivery_address": "app.ui.binding.ItemCardBinding2",
    "item_delivery_prediction_address": "app.ui.binding.StatusRowBinding",
    "layout_tumbleweed_empty_state": "app.ui.binding.StatusBinding",
    "item_categories_items": "app.ui.binding.CategoryItemBindingImpl",
    "item_category": "app.ui.binding.MenuCategoriesBinding2",
    "item_category_horizontal": "app.ui.binding.CardTextBindingImpl",
    "item_category_search": "app.ui.binding.MenuCategoriesBinding4",
    "item_favorite_card_item": "app.ui.binding.FavoritesBinding2",
    "item_favorite_footer": "app.ui.binding.ImageTextBinding2",
    "item_favorite_header": "app.ui.binding.SimpleItemBinding",
    "item_favorite_order": "app.ui.binding.ButtonBinding",
    "item_checkbox_options": "app.ui.binding.DietaryOptionsBinding",
    "item_product_quantity": "app.ui.binding.ActionButtonsBinding",
    "item_radio_options": "app.ui.binding.RadioGroupBinding",
    "item_basket_qualifying_reward": "app.ui.binding.RadioChoiceBindingImpl",
    "recent_order_details": "app.ui.binding.TitleTextBinding",
    "recent_order_unavailable_details": "app.ui.binding.SingleTextBinding2",
    "item_loyalty_user_points_accumulation": "app.ui.binding.ProgressCardBindingImpl",
    "fragment_dev_options": "app.ui.binding.LoyaltyPointsBinding",
    "fragment_check_in": "app.ui.binding.ProfileEditBinding",
    "list_item_base": "app.ui.binding.LocationItemBinding",
    "item_carousel_option": "app.ui.binding.OptionCardBinding",
    "item_carousel_size_option": "app.ui.binding.ItemOptionCardBinding",
    "item_option_group_carousel": "app.ui.binding.LeftCarouselBindingImpl",
    "item_product_modifier_description": "app.ui.binding.RestaurantInfoBinding",
    "item_product_modifier_special_instructions": "app.ui.binding.DisclaimerFormBinding",
    "item_size_modifier_selection": "app.ui.binding.CarouselTitleBindingImpl",
    "item_suboption_group": "app.ui.binding.DetailListBinding",
    "layout_closed_banner": "app.ui.binding.RestaurantCardBinding",
    "fragment_at_restaurant": "app.ui.binding.PermissionListBinding",
    "text_item": "app.ui.binding.TextItemBindingImpl",
    "item_order_confirmation_product": "app.ui.binding.InfoCardBinding",
    "item_menu_favorite_header": "app.ui.binding.SelectableItemBinding",
    "item_menu_favorite_footer": "app.ui.binding.HeaderTextImageBinding",
    "item_menu_favorite_order": "app.ui.binding.ActionButtonBinding6",
    "layout_order_confirmation_check_in": "app.ui.binding.CardItemBinding",
    "layout_order_confirmation_request_permissions": "app.ui.binding.CardActionBinding",
    "fragment_basket_reward_selection": "app.ui.binding.TumbleweedListBinding",
    "fragment_ot_confirmation": "app.ui.binding.VideoCardBinding",
    "item_receipt_header": "app.ui.binding.ProductItemBinding",
}
# RENAME gives a layout the name that the code inflates it by (its numeric id in the code sorts
# there), where the mapper's text names it otherwise.
RENAME = {
    "item_places": "list_item_base",
    "item_restaurant_listing": "location_detail",
    "fragment_restaurant_details": "location_details",
    "item_disclaimer": "text_item",
    "layout_current_order_and_reservation": "_recentordercard_summary2",
    "fragment_picker_selection_special_reservation": "picker_layout",
    "fragment_basket_rewards_selection": "fragment_basket_reward_selection",
    "fragment_gift_card_entry": "fragment_payment_gift_card_entry",
    "fragment_open_table_confirmation": "fragment_ot_confirmation",
    "fragment_opentable_canceled": "fragment_ot_canceled",
    "fragment_styles": "bindings",
}
# ADD gives a layout that the code inflates by name but the mapper's text lacks its binding class,
# as the next local index (140, ...) with a case in the last group method, as the text says to.
ADD = {
    "list_item_receipt": "app.ui.binding.ReservationActionBinding",
    "special_reservation_details": "app.ui.binding.RestaurantDetailBinding",
}

text = subprocess.run(["git", "show", FULL + ":" + PATH], capture_output=True, text=True, check=True).stdout
for n, (name, cls) in enumerate(sorted(ADD.items()), 140):
    const = "LAYOUT_" + name.replace("_", "").upper()
    text = text.replace("  private static final int LAYOUT_TIPBUTTON = 139;\n",
                        "  private static final int LAYOUT_TIPBUTTON = 139;\n\n  private static final int %s = %d;\n" % (const, n))
    text = text.replace("\tlayoutIdToIndex.put(com.normerio.R.layout.tip_button, LAYOUT_TIPBUTTON);\n",
                        "\tlayoutIdToIndex.put(com.normerio.R.layout.tip_button, LAYOUT_TIPBUTTON);\n"
                        "\tlayoutIdToIndex.put(com.normerio.R.layout.%s, %s);\n" % (name, const))
    text = text.replace('      sKeys.put("layout/tip_button_0", com.normerio.R.layout.tip_button);\n',
                        '      sKeys.put("layout/tip_button_0", com.normerio.R.layout.tip_button);\n'
                        '      sKeys.put("layout/%s_0", com.normerio.R.layout.%s);\n' % (name, name))
    text = re.sub(r'(        throw new IllegalArgumentException\("The tag for tip_button is invalid. Received: " \+ tag\);\n      }\n)',
                  lambda m: m.group(1) + ("      case  %s: {\n        if (\"layout/%s_0\".equals(tag)) {\n          return new %s(component, view);\n"
                                          "        }\n        throw new IllegalArgumentException(\"The tag for %s is invalid. Received: \" + tag);\n      }\n")
                  % (const, name, cls, name), text)
for old, new in RENAME.items():
    text = re.sub(r"(?<![\w])%s(?=_0\b|\b)" % old, new, text)
lines = text.split("\n")
excluded = set(open("compile-excludes.txt").read().split())
imports = {m.group(1).rsplit(".", 1)[1]: m.group(1) for m in re.finditer(r"^import ([\w.]+);", text, re.M)}


def built(cls):
    name = imports.get(cls, cls)
    rel = name.replace(".", "/") + ".java"
    return os.path.exists("src/main/java/" + rel) and rel not in excluded


def has_layout(name):
    return bool(glob.glob("src/main/res/layout*/%s.xml" % name))


# Each case block (with the comment lines just above it) by layout name, and whether it stays.
keep, out, i = {}, [], 0
while i < len(lines):
    if re.match(r"\s+case\s+LAYOUT_\w+: \{", lines[i]):
        j = i
        while not re.match(r"      }$", lines[j]):
            j += 1
        block = lines[i:j + 1]
        layout = re.search(r'"layout/(\w+)_0"', "\n".join(block)).group(1)
        if layout in FIX:
            block = [re.sub(r"return new [\w.]+\(", "return new %s(" % FIX[layout], b) for b in block]
        cls = re.search(r"return new ([\w.]+)\(", "\n".join(block)).group(1)
        keep[layout] = built(cls) and has_layout(layout)
        comments = []
        while out and re.match(r"\s*//", out[-1]):
            comments.insert(0, out.pop())
        if keep[layout]:
            out += comments + block
        i = j + 1
        continue
    out.append(lines[i])
    i += 1

result = []
for line in out:
    m = re.search(r"R\.layout\.(\w+)[,)]", line)
    if m and ("layoutIdToIndex.put" in line or "sKeys.put" in line) and not keep.get(m.group(1)):
        continue
    result.append(line)
body = "\n".join(l for l in result if not l.startswith("import "))
result = [l for l in result if not (l.startswith("import app.ui.binding.")
                                    and not re.search(r"\b%s\b" % l[:-1].rsplit(".", 1)[1], body))]
open(PATH, "w").write("\n".join(result))
print("mapper: %d of %d layouts kept" % (sum(keep.values()), len(keep)))
