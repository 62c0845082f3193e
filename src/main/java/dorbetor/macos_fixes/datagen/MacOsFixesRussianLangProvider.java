/*
 * Builds the Russian (ru_ru) language entries for the mod during Fabric data generation. The
 * constructor gives FabricLanguageProvider the pack output, the locale code and the registry
 * lookup future. The provider later calls generateTranslations with a builder, which passes that
 * same builder to six private helpers in turn, and each helper adds one group of key/value pairs.
 * Keys follow a prefix scheme: modmenu.* for the mod list, title.* and category.* for the config
 * screen, option.* for individual settings (each paired with a .tooltip key), and
 * macos_fixes.quit.* for the quit-protection messages.
 */
package dorbetor.macos_fixes.datagen;

import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.fabricmc.fabric.api.datagen.v1.provider.FabricLanguageProvider;
import net.minecraft.core.HolderLookup;

public final class MacOsFixesRussianLangProvider extends FabricLanguageProvider {
	public MacOsFixesRussianLangProvider(
		final FabricPackOutput packOutput,
		final CompletableFuture<HolderLookup.Provider> registryLookup
	) {
		// The locale string decides which language file these entries are written to, so this
		// class supplies only the Russian text for keys that the rest of the mod refers to by
		// identifier.
		super(packOutput, "ru_ru", registryLookup);
	}

	/**
	 * The registry lookup goes unused because every entry here is a fixed string key rather than a
	 * name taken from a registry. The helpers together must never add the same key twice, since
	 * Fabric's translation builder rejects a duplicate key and generation then fails.
	 */
	@Override
	public void generateTranslations(
		final HolderLookup.Provider registryLookup,
		final TranslationBuilder translationBuilder
	) {
		this.addModMenuTranslations(translationBuilder);
		this.addConfigCategoryTranslations(translationBuilder);
		this.addInputOptionTranslations(translationBuilder);
		this.addDisplayOptionTranslations(translationBuilder);
		this.addSystemOptionTranslations(translationBuilder);
		this.addQuitToastTranslations(translationBuilder);
	}

	/**
	 * The name key keeps the Latin spelling, and only the description is translated; both keys end
	 * in the mod id macos_fixes.
	 */
	private void addModMenuTranslations(final TranslationBuilder builder) {
		builder.add("modmenu.nameTranslation.macos_fixes", "macOS fixes");
		builder.add(
			"modmenu.descriptionTranslation.macos_fixes",
			"Исправления и улучшения удобства для macOS."
		);
	}

	/**
	 * The three category keys use the same input, display and system segments that appear in the
	 * option keys added by the next three helpers.
	 */
	private void addConfigCategoryTranslations(final TranslationBuilder builder) {
		builder.add("title.macos_fixes.config", "Настройки macOS Fixes");
		builder.add("category.macos_fixes.input", "Ввод и управление");
		builder.add("category.macos_fixes.display", "Экран и окно");
		builder.add("category.macos_fixes.system", "Система и текст");
	}

	/**
	 * Each setting gets a pair of entries: the label under the option key, and the longer help
	 * text under the same key with ".tooltip" appended. Renaming one half of a pair without the
	 * other leaves that text untranslated.
	 */
	private void addInputOptionTranslations(final TranslationBuilder builder) {
		builder.add(
			"option.macos_fixes.input.restore_pressed_keys",
			"Восстановление зажатых клавиш"
		);
		builder.add(
			"option.macos_fixes.input.restore_pressed_keys.tooltip",
			"Восстанавливает WASD и клавиши движения, теряющиеся при захвате мыши после закрытия интерфейса."
		);

		builder.add(
			"option.macos_fixes.input.prevent_camera_jump",
			"Предотвращение рывка камеры"
		);
		builder.add(
			"option.macos_fixes.input.prevent_camera_jump.tooltip",
			"Подавляет резкие скачки камеры из-за остаточного сдвига курсора при закрытии экранов или смене фокуса."
		);

		builder.add(
			"option.macos_fixes.input.remap_shift_scroll",
			"Переназначение Shift+Прокрутка"
		);
		builder.add(
			"option.macos_fixes.input.remap_shift_scroll.tooltip",
			"Преобразует горизонтальную прокрутку от Shift+колесо на macOS обратно в вертикальную прокрутку."
		);

		builder.add(
			"option.macos_fixes.input.option_q_drop_stack",
			"Option+Q выбрасывает стак"
		);
		builder.add(
			"option.macos_fixes.input.option_q_drop_stack.tooltip",
			"Позволяет Option+Q (клавиша Alt на macOS) выбрасывать весь стак предметов аналогично Cmd+Q / Ctrl+Q."
		);
		builder.add(
			"option.macos_fixes.input.suppress_language_switch",
			"Подавление оверлея смены языка"
		);
		builder.add(
			"option.macos_fixes.input.suppress_language_switch.tooltip",
			"Отключает всплывающее системное окно смены языка macOS во время игры при нажатии Caps Lock или Globe."
		);
		builder.add(
			"option.macos_fixes.input.unstick_modifiers",
			"Снятие залипания модификаторов"
		);
		builder.add(
			"option.macos_fixes.input.unstick_modifiers.tooltip",
			"Сбрасывает залипшие клавиши Command, Option, Shift и Control при потере или возврате фокуса окна."
		);
		builder.add(
			"option.macos_fixes.input.unstick_mouse_buttons",
			"Снятие залипания кнопок мыши"
		);
		builder.add(
			"option.macos_fixes.input.unstick_mouse_buttons.tooltip",
			"Опрашивает Cocoa-состояние мыши для сброса зажатых кнопок мыши при переключении окон."
		);
	}

	/**
	 * The display options follow the same label-plus-tooltip pattern under the
	 * option.macos_fixes.display prefix.
	 */
	private void addDisplayOptionTranslations(final TranslationBuilder builder) {
		builder.add(
			"option.macos_fixes.display.safe_area_insets",
			"Отступы под «чёлку» экрана"
		);
		builder.add(
			"option.macos_fixes.display.safe_area_insets.tooltip",
			"Смещает интерфейс, полосу боссов, список игроков и отладку F3 ниже выреза камеры в полноэкранном режиме."
		);
		builder.add(
			"option.macos_fixes.display.reconfine_cursor",
			"Повторный захват курсора"
		);
		builder.add(
			"option.macos_fixes.display.reconfine_cursor.tooltip",
			"Повторно ограничивает курсор границами окна при возврате фокуса, предотвращая его уход на соседний монитор."
		);
		builder.add(
			"option.macos_fixes.display.disable_retina",
			"Отключение масштабирования Retina (1x)"
		);
		// The tooltip warns that a restart is required, so the text must stay accurate if that
		// behaviour changes.
		builder.add(
			"option.macos_fixes.display.disable_retina.tooltip",
			"Отключает Retina-буфер высокого разрешения для рендера в 1x. Значительно повышает FPS. Требует перезапуск."
		);
		builder.add(
			"option.macos_fixes.display.fullscreen_focus",
			"Сохранение полноэкранного фокуса"
		);
		builder.add(
			"option.macos_fixes.display.fullscreen_focus.tooltip",
			"Гарантирует удержание фокуса окна macOS при переходе между рабочими столами и полным экраном."
		);
	}

	/**
	 * The system options cover quit protection, text-editing shortcuts and clipboard cleanup,
	 * again as label and tooltip pairs.
	 */
	private void addSystemOptionTranslations(final TranslationBuilder builder) {
		builder.add(
			"option.macos_fixes.system.quit_protection",
			"Защита от случайного выхода (Command+Q)"
		);
		builder.add(
			"option.macos_fixes.system.quit_protection.tooltip",
			"Требует нажать Command+Q три раза подряд (или удерживать) для выхода, защищая от выхода во время боя."
		);
		builder.add(
			"option.macos_fixes.system.native_text_editing",
			"Нативное редактирование текста macOS"
		);
		builder.add(
			"option.macos_fixes.system.native_text_editing.tooltip",
			"Включает переходы Option+Стрелки по словам, Option+Backspace для удаления слов, Cmd+Стрелки для строк."
		);
		builder.add(
			"option.macos_fixes.system.sanitize_clipboard",
			"Очистка буфера обмена"
		);
		builder.add(
			"option.macos_fixes.system.sanitize_clipboard.tooltip",
			"Удаляет типографические кавычки, невидимые и zero-width символы при вставке текста."
		);
	}

	/**
	 * These keys serve the quit-protection message rather than the config screen.
	 */
	private void addQuitToastTranslations(final TranslationBuilder builder) {
		builder.add("macos_fixes.quit.title", "Защита от выхода");
		// The %s is a format placeholder that is filled in with the remaining press count when the
		// text is shown with arguments, so it must stay in the translated string.
		builder.add(
			"macos_fixes.quit.press_more",
			"Нажмите Command + Q ещё %s раз для выхода"
		);
		// The case of one remaining press has its own key with a literal 1, which lets that
		// message have its own wording instead of going through the placeholder.
		builder.add(
			"macos_fixes.quit.press_one_more",
			"Нажмите Command + Q ещё 1 раз для выхода"
		);
	}
}
